/* Stand-in for Kotlin's shared empty set; hands on to the JDK. */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class Constants {
    public static final Set EMPTY_SET = Collections.emptySet();
}
