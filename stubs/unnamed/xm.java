/* Stand-in for the media library's edited media item. */
package unnamed;

public final class xm {
    public final d90 item;
    public final boolean removeAudio;
    public final boolean removeVideo;
    public final long durationUs;
    public final int frameRate;
    public final hn effects;

    public xm(d90 item, boolean removeAudio, boolean removeVideo, long durationUs, int frameRate, hn effects) {
        this.item = item;
        this.removeAudio = removeAudio;
        this.removeVideo = removeVideo;
        this.durationUs = durationUs;
        this.frameRate = frameRate;
        this.effects = effects;
    }
}
