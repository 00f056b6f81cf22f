/* Stand-in for the media library's encoder settings holder. */
package unnamed;

public final class TransformationConfig {
    public final Params audioSettings;
    public final VideoEncoderSettings videoSettings;

    public TransformationConfig(ConfigBuilder builder) {
        this.audioSettings = builder.audioSettings;
        this.videoSettings = builder.videoSettings;
    }
}
