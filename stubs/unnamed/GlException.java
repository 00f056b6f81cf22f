/* Stand-in for the media library's video frame processing exception. */
package unnamed;

public class GlException extends Exception {
    public GlException(String message) {
        super(message);
    }
}
