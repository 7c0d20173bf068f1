/*
 * Delivers messages on the main looper to an AnimatedFrameDrawable that is held only weakly, so
 * queued messages do not keep it alive. MSG_INVALIDATE redraws the drawable; any other what value
 * is passed to each of its frame callbacks.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 在主线程分发帧回调，弱引用持有目标
 */
public class WeakCallbackHandler extends Handler {

    public static final int MSG_INVALIDATE = -1;

    private final WeakReference<AnimatedFrameDrawable> target;

    public WeakCallbackHandler(AnimatedFrameDrawable frameLoader) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(frameLoader);
    }


    @Override
    public void handleMessage(Message msg) {
        AnimatedFrameDrawable drawable = target.get();
        // Once the drawable has been collected, pending messages are dropped silently.
        if (drawable == null) {
            return;
        }

        if (msg.what == MSG_INVALIDATE) {
            drawable.invalidateSelf();
        } else {
            for (FrameCallback callback : drawable.frameCallbacks) {
                callback.onFrame(msg.what);
            }
        }
    }
}
