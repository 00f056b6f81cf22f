/* Stand-in for the callback a bind request carries. */
package unnamed;

public interface Callback {
}
