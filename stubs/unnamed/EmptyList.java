/* Stand-in for Kotlin's shared empty list; hands on to the JDK. */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyList {
    public static final List INSTANCE = Collections.emptyList();
}
