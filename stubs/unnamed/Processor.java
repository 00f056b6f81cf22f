/* Stand-in for the media library's extractor interface. */
package unnamed;

public interface Processor {
}
