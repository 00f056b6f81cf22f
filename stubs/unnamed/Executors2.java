/* Stand-in for the libraries' background executor factory; hands on to the JDK. */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Executors2 {
    public static Executor newExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}
