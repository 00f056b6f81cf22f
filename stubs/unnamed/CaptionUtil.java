/*
 * Stand-in for the media library's caption data helpers. consumeAll hands every unread byte to
 * each output; consumeCounted reads a count byte and hands that many bytes on. Both move the read position on.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.function.ObjLongConsumer;

public final class CaptionUtil {
    public static void consumeAll(long timeUs, ParsableByteArray data, List<ObjLongConsumer<byte[]>> outputs) {
        deliver(timeUs, data, data.data.length - data.position, outputs);
    }

    public static void consumeCounted(long timeUs, ParsableByteArray data, List<ObjLongConsumer<byte[]>> outputs) {
        int count = data.data[data.position++] & 0xff;
        deliver(timeUs, data, Math.min(count, data.data.length - data.position), outputs);
    }

    private static void deliver(long timeUs, ParsableByteArray data, int length, List<ObjLongConsumer<byte[]>> outputs) {
        var bytes = Arrays.copyOfRange(data.data, data.position, data.position + length);
        data.position += length;
        for (var output : outputs) output.accept(bytes, timeUs);
    }
}
