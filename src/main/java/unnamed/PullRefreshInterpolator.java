/*
 * Computes the pull-to-refresh offset from the drag: it stays at headerHeightSpec up to
 * headerHeight, rises linearly to totalDragDistance at maxDragHeight, and holds that value beyond
 * it.
 */
package unnamed;

import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class PullRefreshInterpolator implements QMUIPullRefreshLayout.RefreshOffsetCalculator {
    @Override
    public int calculateRefreshOffset(int headerHeightSpec, int totalDragDistance, int currentDragDistance, int currentDragPercent, int headerHeight, int maxDragHeight) {
        int result = headerHeightSpec;

        if (currentDragPercent >= maxDragHeight) {
            result = totalDragDistance;
        } else if (currentDragPercent > headerHeight) {
            // Reached only when headerHeight < currentDragPercent < maxDragHeight, so the divisor
            // is positive; e.g. spec 100, total 300, header 50, max 150 and drag 100 give 100 +
            // 0.5 * 200 = 200.
            result = (int) (headerHeightSpec + ((float) 1 * (currentDragPercent - headerHeight) / (maxDragHeight - headerHeight)) * (totalDragDistance - headerHeightSpec));
        }
        return result;
    }
}
