/* Stand-in for the media library's shader program error listener. */
package unnamed;

public interface ErrorListener {
    void onError(GlException glException);
}
