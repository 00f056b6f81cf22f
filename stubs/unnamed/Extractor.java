/* Stand-in for the media library's extractor factory interface. */
package unnamed;

public interface Extractor {
    Processor[] createExtractors();
}
