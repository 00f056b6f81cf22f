/* Stand-in for Kotlin's collection helpers; hands on to the JDK. */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public final class ListUtils {
    public static List toList(Iterable iterable) {
        var list = new ArrayList<Object>();
        for (var item : iterable) list.add(item);
        return list;
    }

    public static Object firstOrNull(Iterable iterable) {
        Iterator it = iterable.iterator();
        return it.hasNext() ? it.next() : null;
    }

    /** Every item but the first. */
    public static List dropFirst(Iterable iterable) {
        var list = toList(iterable);
        return list.isEmpty() ? list : new ArrayList<>(list.subList(1, list.size()));
    }

    /**
     * Joins the items. A set bit of defaultsMask takes that argument's default: bit 0 the
     * separator (", "), bits 1 and 2 the prefix and postfix (""), bit 5 the transform (none).
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                      Function<Object, CharSequence> transform, int defaultsMask) {
        if ((defaultsMask & 1) != 0) separator = ", ";
        if ((defaultsMask & 2) != 0) prefix = "";
        if ((defaultsMask & 4) != 0) postfix = "";
        if ((defaultsMask & 32) != 0) transform = null;
        var out = new StringBuilder(prefix);
        var first = true;
        for (var item : iterable) {
            if (!first) out.append(separator);
            first = false;
            out.append(transform != null ? transform.apply(item) : String.valueOf(item));
        }
        return out.append(postfix).toString();
    }
}
