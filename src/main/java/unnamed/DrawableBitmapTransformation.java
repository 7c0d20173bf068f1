/*
 * Adapts a Bitmap transformation so it can be applied to Drawables. The drawable is converted to a
 * bitmap with Glide's bitmap pool, the wrapped transformation runs on it, and the result is
 * wrapped back as a lazy BitmapDrawable. equals, hashCode and the disk cache key all delegate to
 * the wrapped transformation, so two instances with equal wrapped transformations match even if
 * their throwOnFailure values differ.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class DrawableBitmapTransformation implements Transformation<Drawable> {
    private final Transformation<Bitmap> bitmapTransformation;
    private final boolean throwOnFailure;

    public DrawableBitmapTransformation(@NonNull Transformation<Bitmap> bitmapTransformation, boolean throwOnFailure) {
        this.bitmapTransformation = bitmapTransformation;
        this.throwOnFailure = throwOnFailure;
    }

    private Resource<Drawable> toDrawableResource(Context context, Resource<Bitmap> bitmapResource) {
        // The cast goes through the raw Resource type because the lazy resource is typed as a
        // BitmapDrawable resource, not a Drawable resource.
        return (Resource<Drawable>) (Resource) LazyBitmapDrawableResource.obtain(context.getResources(), bitmapResource);
    }

    @NonNull
    @Override
    public Resource<Drawable> transform(@NonNull Context context, @NonNull Resource<Drawable> resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Drawable drawable = resource.get();
        // convert returns null when the drawable cannot be drawn into a bitmap. That case leads to
        // the throw-or-return branch below.
        Resource<Bitmap> bitmapResource = DrawableBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        if (bitmapResource != null) {
            Resource<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
            // A different resource means the transformation produced a new bitmap, which is
            // wrapped. An equal one means nothing changed, so the intermediate bitmap resource is
            // released and the original drawable resource is returned.
            if (!transformed.equals(bitmapResource)) {
                return toDrawableResource(context, transformed);
            }
            transformed.recycle();
            return resource;
        } else if (throwOnFailure) {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        } else {
            return resource;
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DrawableBitmapTransformation && bitmapTransformation.equals(((DrawableBitmapTransformation) o).bitmapTransformation);
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }

    public Transformation<BitmapDrawable> asBitmapTransformation() {
        // The unchecked cast through Object works only because generic types are erased at
        // runtime.
        return (Transformation<BitmapDrawable>) ((Object) this);
    }
}
