/* Stand-in for Kotlin's collection-size helper. */
package unnamed;

import java.util.Collection;

public final class CollectionUtils {
    /** The size of a collection, or 10 as a starting capacity for any other iterable. */
    public static int collectionSize(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
