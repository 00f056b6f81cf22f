/* Stand-in for the media library's effects of an item; EMPTY has none. */
package unnamed;

import java.util.List;

public final class Effects {
    public static final Effects EMPTY = new Effects(List.of());

    public final List<Object> videoEffects;

    public Effects(List<Object> videoEffects) {
        this.videoEffects = videoEffects;
    }
}
