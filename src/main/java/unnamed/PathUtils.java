/*
 * Trims a path in place by measuring it and copying out the kept segment.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

/** Applies trims to paths. */
public final class PathUtils {
    private PathUtils() {
    }

    /** Cuts the path down to the item's start..end fraction; a full 0..1 trim leaves it alone. */
    public static void apply(Path path, DrawItem item) {
        // Both ends are clamped to 0..1, so a start of -0.5 becomes 0 and an end of 1.3 becomes 1.
        float start = Math.max(0f, Math.min(1f, item.getStart()));
        float end = Math.max(0f, Math.min(1f, item.getEnd()));
        if (start == 0f && end == 1f) {
            return;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        Path trimmed = new Path();
        // For a length of 100, start 0.2 and end 0.7 keep the stretch from 20 to 70. When end is
        // not above start, the path is set to an empty path.
        if (end > start) {
            measure.getSegment(length * start, length * end, trimmed, true);
        }
        path.set(trimmed);
    }
}
