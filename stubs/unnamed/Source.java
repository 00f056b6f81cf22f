/* Stand-in for the source a subscription is made on. */
package unnamed;

public interface Source {
}
