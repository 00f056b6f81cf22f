/*
 * Keeps one process-wide integer state and notifies listeners when it changes, each on its own
 * executor. The singleton starts a background task when constructed. updateState drops listeners
 * whose reference is cleared, skips repeats after the first update, and dispatches outside the
 * lock.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class StateTracker {
    public static StateTracker instance;
    public final Executor executor = Executors2.newExecutor();
    public final CopyOnWriteArrayList listeners;
    public final Object lock = new Object();
    public int state;
    public boolean initialized;

    public StateTracker(Context context) {
        this.listeners = new CopyOnWriteArrayList();
        this.state = 0;
        this.executor.execute(new Task(3, this, context));
    }

    /**
     * Only the first call's context reaches the constructor; later calls return the existing
     * instance and ignore their argument.
     */
    public static synchronized StateTracker getInstance(Context context) {
        StateTracker tracker;
        synchronized (StateTracker.class) {
            if (instance == null) {
                instance = new StateTracker(context);
            }
            tracker = instance;
        }
        return tracker;
    }

    public final int getState() {
        int current;
        synchronized (this.lock) {
            current = this.state;
        }
        return current;
    }

    public final void updateState(int state) {
        Iterator iterator;
        // CopyOnWriteArrayList iterators work on a snapshot, so removing during this loop neither
        // throws nor skips elements.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            Listener listener = (Listener) it.next();
            if (listener.reference.get() == null) {
                this.listeners.remove(listener);
            }
        }
        synchronized (this.lock) {
            // The first call always notifies, even when the new state equals the initial 0; later
            // calls with an unchanged state return early.
            if (this.initialized && this.state == state) {
                return;
            }
            this.initialized = true;
            this.state = state;
            iterator = this.listeners.iterator();
        }
        while (iterator.hasNext()) {
            Listener target = (Listener) iterator.next();
            target.executor.execute(new DispatchRunnable(19, target));
        }
    }
}
