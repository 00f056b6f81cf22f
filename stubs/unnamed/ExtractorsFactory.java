/* Stand-in for the media library's extractor factory interface. */
package unnamed;

public interface ExtractorsFactory {
    Processor[] createExtractors();
}
