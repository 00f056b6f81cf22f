/* Stand-in for a one-argument consumer interface. */
package unnamed;

public interface Acceptor {
    void accept(Object value);
}
