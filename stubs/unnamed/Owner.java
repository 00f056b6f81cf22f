/* Stand-in for Kotlin's one-argument function type, taking the started Transformer. */
package unnamed;

public interface Owner {
    void invoke(Transformer transformer);
}
