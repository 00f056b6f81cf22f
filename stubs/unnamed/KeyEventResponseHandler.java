/* Stand-in for the Flutter engine's key event reply handler. */
package unnamed;

public interface KeyEventResponseHandler {
    void onResponse(boolean handled);
}
