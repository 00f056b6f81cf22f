/* Stand-in for the registry of subscriptions: each entry is a handle, its subscriber and its priority. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Registry {
    public final List<Object[]> entries = new ArrayList<>();

    public void register(Handle handle, Disposable subscriber, int priority) {
        entries.add(new Object[] {handle, subscriber, priority});
    }
}
