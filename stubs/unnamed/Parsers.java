/* Stand-in for Kotlin's number parsing helper. */
package unnamed;

public final class Parsers {
    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
