/* Stand-in for the media library's link span. */
package unnamed;

public final class SpanUrl {
    public static final String KEY_URL = "url";

    public final String url;

    public SpanUrl(String url) {
        this.url = url;
    }
}
