/*
 * Shows a resource in an ImageView as a Drawable that the subclass builds in createDrawable. When
 * the view's layout params give a positive width and height, the drawable is wrapped in a
 * SizedDrawable of that size before it is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public abstract class DrawableImageTarget<T> extends ImageTarget<T> {

    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public DrawableImageTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    /**
     * 处理图片大小控制问题
     */
    @Override
    public void setResource(@Nullable T resource) {
        ImageView imageView = (ImageView) view;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        Drawable drawable = createDrawable(resource);
        Drawable resDrawable;
        // MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 all fail the > 0 test. For example, width 200
        // with height WRAP_CONTENT sets the drawable unwrapped.
        if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
            // 有固定宽高时按该尺寸包装
            resDrawable = new SizedDrawable(drawable, layoutParams.width, layoutParams.height);
        } else {
            resDrawable = drawable;
        }
        imageView.setImageDrawable(resDrawable);
    }

    /**
     * Called on every setResource with the possibly null resource, before any wrapping.
     */
    public abstract Drawable createDrawable(T resource);
}
