/* Stand-in for the media library's argument check. */
package unnamed;

public final class Checks {
    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }
}
