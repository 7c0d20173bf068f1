/*
 * Adds nothing to Glide's FixedSizeDrawable; all sizing and drawing come from the superclass,
 * given the width and height.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.FixedSizeDrawable;

/**
 * A drawable shown at a fixed width and height whatever the wrapped drawable's own size.
 */
public class SizedDrawable extends FixedSizeDrawable {
    public SizedDrawable(Drawable wrapped, int width, int height) {
        super(wrapped, width, height);
    }
}
