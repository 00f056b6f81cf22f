/* Stand-in for a subscription handle: its subscribers and the registry they are entered in. */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Handle {
    public final Object callback;
    public final Set subscribers = new LinkedHashSet();
    public final Registry registry = new Registry();

    public Handle(Object callback) {
        this.callback = callback;
    }
}
