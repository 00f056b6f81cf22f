/* Stand-in for the media library's shader program error listener. */
package unnamed;

public interface EventListener {
    void onError(GlException glException);
}
