/*
 * Turns off nested scrolling on the holder's refresh layout, but only when the root is a
 * CoordinatorLayout. It then attaches an offset listener to each AppBarLayout that is a direct
 * child of the root. Each listener forwards expanded and collapsed flags to the callback. Any
 * Throwable thrown during this setup is caught and ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorScrollHelper {
    public static void disableNestedScroll(View root, ContentHolder holder, OffsetCallback callback) {
        try {
            if (root instanceof CoordinatorLayout) {
                holder.getRefreshLayout().setEnableNestedScroll(false);
                hookAppBarListeners((ViewGroup) root, callback);
            }
        } catch (Throwable th) {
        }
    }

    private static void hookAppBarListeners(ViewGroup root, final OffsetCallback callback) {
        // Only direct children are scanned, last to first; an AppBarLayout nested deeper is never
        // hooked.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    // The offset is 0 when expanded and negative while collapsing. For example,
                    // with a total range of 200, an offset of -200 gives (false, true) and an
                    // offset of 0 gives (true, false).
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // first flag: fully expanded, second flag: fully collapsed
                        callback.onAppBarStateChanged(i >= 0, appBarLayout.getTotalScrollRange() + i <= 0);
                    }
                });
            }
        }
    }
}
