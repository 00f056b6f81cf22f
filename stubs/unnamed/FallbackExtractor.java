/* Stand-in for one of the media library's extractors. */
package unnamed;

public final class FallbackExtractor implements Processor {
}
