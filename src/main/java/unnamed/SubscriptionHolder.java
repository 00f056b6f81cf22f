/*
 * Creates a Handle around a MediaChannelHandler for the source and registers itself only if newly
 * added to subscribers.
 */
package unnamed;

public final class SubscriptionHolder extends Disposable {
    public final Handle subscription;

    public SubscriptionHolder(Source source) {
        Handle handle = new Handle(new MediaChannelHandler(15, source));
        if (handle.subscribers.add(this)) {
            handle.registry.register(handle, this, -1);
        }
        this.subscription = handle;
    }

    @Override
    public final void dispose() {
    }
}
