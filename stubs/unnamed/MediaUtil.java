/* Stand-in for the media library's utilities: constrainValue keeps a value within bounds, msToUs turns ms into us. */
package unnamed;

public final class MediaUtil {
    public static final long TIME_UNSET = -9223372036854775807L;

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
