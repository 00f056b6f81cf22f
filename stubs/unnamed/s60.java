/* Stand-in for a one-argument consumer interface. */
package unnamed;

public interface s60 {
    void accept(Object value);
}
