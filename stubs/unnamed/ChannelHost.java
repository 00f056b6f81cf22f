/*
 * Stand-in for the Flutter engine's method channel: a named channel on the Messenger.
 */
package unnamed;

public final class ChannelHost {
    public final Messenger messenger;
    public final String name;

    public ChannelHost(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public void send(String method, Object arguments, MethodResultSink callback) {
        messenger.send(name, method, arguments, callback);
    }
}
