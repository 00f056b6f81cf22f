/* Stand-in for the media library's media item configuration: the source and the image duration in ms. */
package unnamed;

import android.net.Uri;

public final class LocalConfiguration {
    public final Uri uri;
    public final long imageDurationMs;

    public LocalConfiguration(Uri uri, long imageDurationMs) {
        this.uri = uri;
        this.imageDurationMs = imageDurationMs;
    }
}
