/* Stand-in for Kotlin's no-argument function type. */
package unnamed;

public interface Canceller {
    void invoke();
}
