/* Stand-in for Kotlin's shared empty map; hands on to the JDK. */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyMap {
    public static final Map INSTANCE = Collections.emptyMap();
}
