/* Stand-in for the media library's logging and check helpers; hands on to android.util.Log. */
package unnamed;

import android.util.Log;

public final class Log2 {
    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void checkSuccess(boolean success) {
        if (!success) throw new IllegalStateException();
    }
}
