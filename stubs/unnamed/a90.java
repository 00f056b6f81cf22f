/* Stand-in for the media library's media item configuration: the source and e, the image duration in ms. */
package unnamed;

import android.net.Uri;

public final class a90 {
    public final Uri uri;
    public final long e;

    public a90(Uri uri, long e) {
        this.uri = uri;
        this.e = e;
    }
}
