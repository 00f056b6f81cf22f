/* Stand-in for Kotlin's and the libraries' failure helpers: each one throws. */
package unnamed;

public final class ErrorReporter {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void failCreation(String message, Class type, Exception cause) {
        throw new RuntimeException(message + type, cause);
    }
}
