/* Stand-in for an audio clock: its samples a second and samples in all. */
package unnamed;

public final class AudioClock {
    public final long sampleRate;
    public final long sampleCount;

    public AudioClock(long sampleRate, long sampleCount) {
        this.sampleRate = sampleRate;
        this.sampleCount = sampleCount;
    }
}
