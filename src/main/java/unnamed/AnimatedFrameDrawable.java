/*
 * Callbacks sit in a copy-on-write list, so adding one while the list is being iterated causes no
 * ConcurrentModificationException; the same callback added twice is held twice.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A drawable that shows frames one after another and tells its callbacks of each frame.
 */
public abstract class AnimatedFrameDrawable extends Drawable {
    final List<FrameCallback> frameCallbacks = new CopyOnWriteArrayList<>();

    public void addFrameCallback(FrameCallback callback) {
        frameCallbacks.add(callback);
    }
}
