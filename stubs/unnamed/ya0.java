/* Stand-in for the Flutter engine's method call handler. */
package unnamed;

public interface ya0 {
    void onMethodCall(MethodCallInfo call, MethodResultSink result);
}
