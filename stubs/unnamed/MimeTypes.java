/* Stand-in for the media library's MIME type helpers. */
package unnamed;

import java.util.Locale;

/**
 * normalize throws on null; the checks don't.
 */
public final class MimeTypes {
    public static String normalize(String mimeType) {
        return mimeType.trim().toLowerCase(Locale.ROOT);
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
