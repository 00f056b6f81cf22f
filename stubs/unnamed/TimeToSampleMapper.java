/* Stand-in for the media library's time-to-sample mapping interface. */
package unnamed;

public interface TimeToSampleMapper {
    long sampleIndexAt(long timestampUs);
}
