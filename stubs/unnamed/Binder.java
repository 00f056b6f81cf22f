/* Stand-in for the binder that a caller hands to SetupConsumer. */
package unnamed;

public interface Binder {
    void bind(Object first, Object second, Callback callback, Options options, int flags);
}
