/* Stand-in for the media library's codec query failure. */
package unnamed;

public class CodecQueryException extends Exception {
    public CodecQueryException(Throwable cause) {
        super(cause);
    }
}
