/* Stand-in for the media library's utilities: h constrains a value, v turns ms into us. */
package unnamed;

public final class c11 {
    public static final long TIME_UNSET = -9223372036854775807L;

    public static long h(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long v(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
