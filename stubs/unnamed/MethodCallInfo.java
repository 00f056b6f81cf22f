/* Stand-in for the Flutter engine's method call: a method name and its arguments. */
package unnamed;

import java.util.Map;

public final class MethodCallInfo {
    public final String method;
    public final Object arguments;

    public MethodCallInfo(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named entry of a map argument; null without arguments. */
    public Object argument(String key) {
        return arguments == null ? null : ((Map<?, ?>) arguments).get(key);
    }
}
