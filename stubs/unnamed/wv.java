/* Stand-in for a caption reader: its outputs I. */
package unnamed;

import java.util.List;
import java.util.function.ObjLongConsumer;

public final class wv {
    public final List<ObjLongConsumer<byte[]>> I;

    public wv(List<ObjLongConsumer<byte[]>> outputs) {
        this.I = outputs;
    }
}
