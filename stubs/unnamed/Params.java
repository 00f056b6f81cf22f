/* Stand-in for the media library's audio encoder settings, also used as the progress holder. */
package unnamed;

public final class Params {
    public int bitrate;
    public int progress;

    public Params(int bitrate) {
        this.bitrate = bitrate;
    }

    public Params(int bitrate, int progress) {
        this.bitrate = bitrate;
        this.progress = progress;
    }
}
