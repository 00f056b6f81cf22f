/* Stand-in for androidx's progress style segment. */
package unnamed;

public final class ProgressSegment {
    public final int width;
    public int color;

    public ProgressSegment(int width) {
        this.width = width;
    }
}
