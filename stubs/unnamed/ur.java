/* Stand-in for an audio clock: e samples a second, j samples in all. */
package unnamed;

public final class ur {
    public final long e;
    public final long j;

    public ur(long e, long j) {
        this.e = e;
        this.j = j;
    }
}
