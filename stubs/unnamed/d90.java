/* Stand-in for the media library's media item: its local configuration b. */
package unnamed;

import android.net.Uri;

public final class d90 {
    public final a90 b;

    public d90(a90 b) {
        this.b = b;
    }

    public static d90 b(Uri uri) {
        return new d90(new a90(uri, c11.TIME_UNSET));
    }
}
