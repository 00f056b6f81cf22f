/* Stand-in for the Flutter engine's JSON reply callback. */
package unnamed;

public interface ce {
    void z(Object reply);
}
