/*
 * Stand-in for androidx's promoted progress style (API 36): a bar of coloured segments and
 * points, laid on the builder as its progress and extras.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PromotedStyle {
    public boolean styledByProgress;
    public boolean progressIndeterminate;
    public List<ProgressSegment> segments;
    public List<ProgressPoint> points;
    public int progress;

    /** The bar's length is the segments' summed width, 1000 without segments. */
    void apply(Notification.Builder builder, Bundle extras) {
        var max = 0;
        var segmentBundles = new ArrayList<Bundle>();
        if (segments != null) for (var segment : segments) {
            max += segment.width;
            var bundle = new Bundle();
            bundle.putInt("width", segment.width);
            bundle.putInt("color", segment.color);
            segmentBundles.add(bundle);
        }
        var pointBundles = new ArrayList<Bundle>();
        if (points != null) for (var point : points) {
            var bundle = new Bundle();
            bundle.putInt("position", point.position);
            pointBundles.add(bundle);
        }
        builder.setProgress(max > 0 ? max : 1000, progress, progressIndeterminate);
        extras.putBoolean("android.styledByProgress", styledByProgress);
        extras.putParcelableArrayList("android.progressSegments", segmentBundles);
        extras.putParcelableArrayList("android.progressPoints", pointBundles);
    }
}
