/* Stand-in for the Flutter engine's key event reply handler. */
package unnamed;

public interface ym {
    void c(boolean handled);
}
