/* Stand-in for a caption reader: its outputs c. */
package unnamed;

import java.util.List;
import java.util.function.ObjLongConsumer;

public final class fp0 {
    public final List<ObjLongConsumer<byte[]>> c;

    public fp0(List<ObjLongConsumer<byte[]>> outputs) {
        this.c = outputs;
    }
}
