/* Stand-in for Kotlin's sequence over an iterator. */
package unnamed;

import java.util.Iterator;

public final class IteratorSequence implements Iterable {
    private final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }
}
