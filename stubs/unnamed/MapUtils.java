/* Stand-in for Kotlin's map helpers; hands on to the JDK. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    /** An insertion-ordered map of the pairs. */
    public static Map mapOf(Pair... pairs) {
        var map = new LinkedHashMap<Object, Object>(mapCapacity(pairs.length));
        for (var pair : pairs) map.put(pair.first, pair.second);
        return map;
    }

    /** A hash map capacity that holds expectedSize entries without growing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1f);
        return Integer.MAX_VALUE;
    }
}
