/*
 * Uses ToastUtils. start shows a long toast pinned to the top edge, and reset cancels the toast
 * that is showing.
 */
package unnamed;

import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;

/** Shows why a permission is asked at the top of the screen while the system prompt is up. */
class PermissionRequestTracker {

    void start(String message) {
        ToastUtils.make().setGravity(Gravity.TOP, 0, 0).setDurationIsLong(true).show(message);
    }

    void reset() {
        ToastUtils.cancel();
    }
}
