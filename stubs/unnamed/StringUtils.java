/* Stand-in for Kotlin's string helper. */
package unnamed;

public final class StringUtils {
    /** The text after the last delimiter, or missing when the delimiter does not occur. */
    public static String substringAfterLast(String text, char delimiter, String missing) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? missing : text.substring(index + 1);
    }
}
