/*
 * Animates a ViewPager2 to a distant item by feeding ValueAnimator steps into a fake drag, then
 * snaps to the exact item when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

/** Pager moves that ViewPager2 has no call for. */
public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    /** Scrolls the pager to item over duration ms by a fake drag, settling on item at the end. */
    public static void smoothScrollTo(ViewPager2 pager, int item, long duration) {
        int pages = item - pager.getCurrentItem();
        int width = pager.getWidth();
        // Jumps without animation when there is no distance, the pager has no width yet, a drag is
        // already running, or the pager refuses to start one.
        if (pages == 0 || width == 0 || pager.isFakeDragging() || !pager.beginFakeDrag()) {
            pager.setCurrentItem(item, false);
            return;
        }
        // Example: 3 items ahead on a 1080-px pager gives 3240, and an earlier item gives a
        // negative distance.
        float distance = (float) pages * width;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, distance);
        float[] dragged = {0f};
        // Each frame drags only the change since the previous frame. The running total lives in a
        // one-element array because the lambda can only capture effectively final locals.
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            pager.fakeDragBy(-(value - dragged[0]));
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pager.endFakeDrag();
                // Lands exactly on item even if the summed drags stopped short of a page boundary.
                pager.setCurrentItem(item, false);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }
}
