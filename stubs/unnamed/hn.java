/* Stand-in for the media library's effects of an item; c has none. */
package unnamed;

import java.util.List;

public final class hn {
    public static final hn c = new hn(List.of());

    public final List<Object> videoEffects;

    public hn(List<Object> videoEffects) {
        this.videoEffects = videoEffects;
    }
}
