/* Stand-in for the media library's time-to-sample mapping interface. */
package unnamed;

public interface n6 {
    long e(long timestampUs);
}
