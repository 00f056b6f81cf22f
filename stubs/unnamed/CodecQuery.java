/* Stand-in for the media library's codec list choice: mode 0 the regular codecs, 1 all of them. */
package unnamed;

public final class CodecQuery {
    public int mode;
}
