/* Stand-in for a caption reader: its outputs. */
package unnamed;

import java.util.List;
import java.util.function.ObjLongConsumer;

public final class UserDataReader {
    public final List<ObjLongConsumer<byte[]>> outputs;

    public UserDataReader(List<ObjLongConsumer<byte[]>> outputs) {
        this.outputs = outputs;
    }
}
