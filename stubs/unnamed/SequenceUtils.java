/* Stand-in for Kotlin's sequence-to-list helper. */
package unnamed;

import java.util.List;

public final class SequenceUtils {
    public static List toList(Iterable sequence) {
        return List.copyOf(ListUtils.toList(sequence));
    }
}
