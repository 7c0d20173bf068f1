/*
 * convert first resolves container drawables to the frame they currently show. It then either
 * wraps an existing bitmap or renders into a fresh pool bitmap. The pool handed to BitmapResource
 * decides where the bitmap goes when the resource is released.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.request.target.Target;

/**
 * Turns a drawable into a bitmap resource: a BitmapDrawable's own bitmap (not given back to the
 * pool, the drawable still holds it), else the drawable drawn into a pool bitmap of the asked size
 * (its own size for {@link Target#SIZE_ORIGINAL}). Null for animations and sizeless drawables.
 */
public final class DrawableBitmapConverter {
    /**
     * put does nothing, so releasing a resource built with this pool never hands the bitmap back
     * for reuse.
     */
    private static final BitmapPool NO_RECYCLE_POOL = new BitmapPoolAdapter() {
        @Override
        public void put(Bitmap bitmap) {
        }
    };

    private DrawableBitmapConverter() {
    }

    @Nullable
    public static Resource<Bitmap> convert(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        // getCurrent matters for containers such as StateListDrawable, so the checks below see the
        // drawable that is actually shown.
        drawable = drawable.getCurrent();
        if (drawable instanceof BitmapDrawable) {
            return BitmapResource.create(((BitmapDrawable) drawable).getBitmap(), NO_RECYCLE_POOL);
        }
        if (drawable instanceof Animatable) {
            return null;
        }
        // Example: a 48x32 drawable asked for at SIZE_ORIGINAL gives w=48 and h=32; asked for at
        // 100x100, it is stretched to bounds 0,0,100,100.
        int w = width == Target.SIZE_ORIGINAL ? drawable.getIntrinsicWidth() : width;
        int h = height == Target.SIZE_ORIGINAL ? drawable.getIntrinsicHeight() : height;
        // A ColorDrawable reports an intrinsic size of -1, so at SIZE_ORIGINAL it lands here and
        // the result is null.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = bitmapPool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        // Drops the canvas's hold on the bitmap once drawing is done.
        canvas.setBitmap(null);
        return BitmapResource.create(bitmap, bitmapPool);
    }
}
