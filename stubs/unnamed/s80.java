/* Stand-in for Gson's object constructor interface. */
package unnamed;

public interface s80 {
    Object g();
}
