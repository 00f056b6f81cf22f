/* Stand-in for Kotlin's and the libraries' small runtime helpers; hands on to the JDK. */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class Helpers {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Closes after a failure: an error while closing is added to the failure as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (IOException e) {
            if (cause != null) cause.addSuppressed(e);
        }
    }

    /** A new instance through the class's no-argument constructor. */
    public static Model newInstance(Class type) {
        try {
            return (Model) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + type, e);
        }
    }

    public static boolean sameValue(long first, long second) {
        return first == second;
    }

    public static int hashValue(long value) {
        return Long.hashCode(value);
    }
}
