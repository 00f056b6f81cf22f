/* Stand-in for a caption reader: its outputs. */
package unnamed;

import java.util.List;
import java.util.function.ObjLongConsumer;

public final class SeiReader {
    public final List<ObjLongConsumer<byte[]>> outputs;

    public SeiReader(List<ObjLongConsumer<byte[]>> outputs) {
        this.outputs = outputs;
    }
}
