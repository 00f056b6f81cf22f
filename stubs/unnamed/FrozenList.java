/* Stand-in for Guava's immutable list; hands on to the JDK. */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public final class FrozenList extends AbstractList {
    private final List items;

    private FrozenList(List items) {
        this.items = items;
    }

    public static FrozenList copyOf(List items) {
        return new FrozenList(List.copyOf(items));
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
