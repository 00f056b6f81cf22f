/* Stand-in for Kotlin's sequence that may be iterated only once. */
package unnamed;

import java.util.Iterator;

public final class WrappedSequence implements Iterable {
    private Iterable sequence;

    public WrappedSequence(Iterable sequence) {
        this.sequence = sequence;
    }

    @Override
    public synchronized Iterator iterator() {
        if (sequence == null) throw new IllegalStateException("This sequence can be consumed only once.");
        var it = sequence.iterator();
        sequence = null;
        return it;
    }
}
