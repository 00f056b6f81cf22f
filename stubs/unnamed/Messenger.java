/*
 * Stand-in for the Flutter engine's binary messenger: the in-process bus between Android and the
 * Dart side. One handler per channel name; whoever plays Dart calls call() and sets dart to hear
 * the calls Android sends toward Dart.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public final class Messenger {
    private final Map<String, ya0> handlers = new HashMap<>();

    /** The Dart side's listener: gets the channel name and each call Android sends. */
    public BiConsumer<String, MethodCallInfo> dart;

    public void setHandler(String channel, ya0 handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** A call from Dart: a channel without a handler answers notImplemented. */
    public void call(String channel, String method, Object arguments, MethodResultSink reply) {
        var handler = handlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new MethodCallInfo(method, arguments), reply);
    }

    /** A call toward Dart; without a listener it is dropped, as with no Dart side attached. */
    public void send(String channel, String method, Object arguments, MethodResultSink callback) {
        if (dart != null) dart.accept(channel, new MethodCallInfo(method, arguments));
    }
}
