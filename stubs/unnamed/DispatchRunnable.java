/* Stand-in for the tracker's notification (kind 19): gives the listener's callback the current state. */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Listener listener;

    public DispatchRunnable(int kind, Listener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        var callback = listener.reference.get();
        if (callback != null) callback.accept(listener.tracker.getState());
    }
}
