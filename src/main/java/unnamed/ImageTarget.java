/*
 * Base for Glide targets bound to an ImageView. Subclasses supply setResource, which puts the
 * loaded resource into the view.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * A Glide target that puts its resources into an {@link ImageView} ({@link ImageViewTarget}).
 */
public abstract class ImageTarget<T> extends ImageViewTarget<T> {
    public ImageTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public ImageTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }
}
