/* Stand-in for the media library's edited media item. */
package unnamed;

public final class EditedMediaItem {
    public final MediaItem item;
    public final boolean removeAudio;
    public final boolean removeVideo;
    public final long durationUs;
    public final int frameRate;
    public final Effects effects;

    /**
     * Public constructor here, whereas the media library builds this through
     * EditedMediaItem.Builder.
     */
    public EditedMediaItem(MediaItem item, boolean removeAudio, boolean removeVideo, long durationUs, int frameRate, Effects effects) {
        this.item = item;
        this.removeAudio = removeAudio;
        this.removeVideo = removeVideo;
        this.durationUs = durationUs;
        this.frameRate = frameRate;
        this.effects = effects;
    }
}
