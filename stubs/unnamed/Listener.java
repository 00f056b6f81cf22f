/* Stand-in for a network-type listener entry: a weak reference to the callback and its executor. */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class Listener {
    public final StateTracker tracker;
    public final WeakReference<IntConsumer> reference;
    public final Executor executor;

    public Listener(StateTracker tracker, IntConsumer callback, Executor executor) {
        this.tracker = tracker;
        this.reference = new WeakReference<>(callback);
        this.executor = executor;
    }
}
