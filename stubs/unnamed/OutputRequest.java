/* Stand-in for the media library's output request: the MIME types to write. */
package unnamed;

/**
 * buildUpon copies all three fields into a new builder.
 */
public final class OutputRequest {
    public final String audioMimeType;
    public final String videoMimeType;
    public final int mode;

    OutputRequest(OutputRequestBuilder builder) {
        this.audioMimeType = builder.audioMimeType;
        this.videoMimeType = builder.videoMimeType;
        this.mode = builder.mode;
    }

    public OutputRequestBuilder buildUpon() {
        var builder = new OutputRequestBuilder();
        builder.audioMimeType = audioMimeType;
        builder.videoMimeType = videoMimeType;
        builder.mode = mode;
        return builder;
    }
}
