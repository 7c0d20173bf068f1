package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

/**
 * A {@link Resource} wrapping a {@link Bitmap}.
 */
public class BitmapResource implements Resource<Bitmap>, Initializable {
    private final Bitmap bitmap;
    private final BitmapPool pool;

    /**
     * Returns a new {@link BitmapResource} wrapping the given {@link Bitmap} if the
     * Bitmap is non-null or null if the given Bitmap is null.
     *
     * @param bitmap A Bitmap.
     * @param pool   A {@link BitmapPool} to use to return the {@link Bitmap} when it is no longer
     *               needed.
     */
    @Nullable
    public static BitmapResource create(@Nullable Bitmap bitmap, @NonNull BitmapPool pool) {
        // This factory tolerates null by returning null, whereas the constructor rejects a null
        // bitmap.
        if (bitmap == null) {
            return null;
        } else {
            return new BitmapResource(bitmap, pool);
        }
    }

    public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool pool) {
        this.bitmap = Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.pool = Preconditions.checkNotNull(pool, "BitmapPool must not be null");
    }

    @Override
    @NonNull
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public void initialize() {
        // Done in initialize so the bitmap can be prepared ahead of its first draw.
        bitmap.prepareToDraw();
    }

    @Override
    public void recycle() {
        // Hands the bitmap back to the pool instead of calling Bitmap.recycle(), so the pool can
        // give it out again.
        pool.put(bitmap);
    }
}
