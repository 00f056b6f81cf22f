/*
 * Stand-in for the media library's video encoder settings. The stand-in Transformer reports the
 * bitrate; the other settings are taken and not used.
 */
package unnamed;

public final class VideoEncoderSettings {
    public final int bitrate;

    public VideoEncoderSettings(int bitrate, int bitrateMode, int profile, int level, float keyFrameIntervalSeconds,
                                int operatingRate, int priority, long repeatFrameIntervalUs, int other1, int other2, int other3) {
        this.bitrate = bitrate;
    }
}
