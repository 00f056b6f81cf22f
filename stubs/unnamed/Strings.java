/* Stand-in for Kotlin's string comparison helper. */
package unnamed;

public final class Strings {
    public static boolean equalsIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }
}
