/* Stand-in for Kotlin's continuation interface. */
package unnamed;

public interface Resumable {
}
