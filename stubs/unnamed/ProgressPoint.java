/* Stand-in for androidx's progress style point. */
package unnamed;

public final class ProgressPoint {
    public final int position;

    public ProgressPoint(int position) {
        this.position = position;
    }
}
