/* Stand-in for Gson's object constructor interface. */
package unnamed;

public interface Provider {
    Object construct();
}
