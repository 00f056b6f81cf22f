/* Stand-in for the media library's output request builder. */
package unnamed;

public final class OutputRequestBuilder {
    public String audioMimeType;
    public String videoMimeType;
    public int mode;

    /**
     * Stored as given; Media3 normalizes and checks it.
     */
    public OutputRequestBuilder setAudioMimeType(String mimeType) {
        audioMimeType = mimeType;
        return this;
    }

    public OutputRequestBuilder setVideoMimeType(String mimeType) {
        videoMimeType = mimeType;
        return this;
    }

    public OutputRequest build() {
        return new OutputRequest(this);
    }
}
