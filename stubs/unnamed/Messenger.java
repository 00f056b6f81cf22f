/*
 * Stand-in for the Flutter engine's binary messenger: the in-process bus between Android and the
 * Dart side. One handler per channel name; whoever plays Dart calls call() and listens to hear
 * the calls Android sends toward Dart, which wait until it listens, as the engine buffers them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class Messenger {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    private final List<Object[]> waiting = new ArrayList<>();
    private BiConsumer<String, MethodCallInfo> dart;

    /** Sets the Dart side's listener, which gets the channel name and each call Android sends. */
    public void listen(BiConsumer<String, MethodCallInfo> dart) {
        this.dart = dart;
        for (var call : waiting) dart.accept((String) call[0], (MethodCallInfo) call[1]);
        waiting.clear();
    }

    public void setHandler(String channel, MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** A call from Dart: a channel without a handler answers notImplemented. */
    public void call(String channel, String method, Object arguments, MethodResultSink reply) {
        var handler = handlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new MethodCallInfo(method, arguments), reply);
    }

    /** A call toward Dart; it waits while nobody listens. */
    public void send(String channel, String method, Object arguments, MethodResultSink callback) {
        var call = new MethodCallInfo(method, arguments);
        if (dart != null) dart.accept(channel, call);
        else waiting.add(new Object[] {channel, call});
    }
}
