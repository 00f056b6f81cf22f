/* Stand-in for the media library's image placeholder span. */
package unnamed;

public final class SpanImage {
}
