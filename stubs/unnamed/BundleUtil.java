/* Stand-in for the media library's span bundling helper. */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;

public final class BundleUtil {
    public static final String PREFIX = "span:";

    /** The span's place and kind in the text, with its own values under "extras" when it has any. */
    public static Bundle spanToBundle(Spanned text, Object span, int type, Bundle extras) {
        var bundle = new Bundle();
        bundle.putInt(PREFIX + "start", text.getSpanStart(span));
        bundle.putInt(PREFIX + "end", text.getSpanEnd(span));
        bundle.putInt(PREFIX + "flags", text.getSpanFlags(span));
        bundle.putInt(PREFIX + "type", type);
        if (extras != null) bundle.putBundle(PREFIX + "extras", extras);
        return bundle;
    }
}
