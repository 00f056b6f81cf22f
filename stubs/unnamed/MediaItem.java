/* Stand-in for the media library's media item: its local configuration. */
package unnamed;

import android.net.Uri;

public final class MediaItem {
    public final LocalConfiguration localConfiguration;

    public MediaItem(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(new LocalConfiguration(uri, MediaUtil.TIME_UNSET));
    }
}
