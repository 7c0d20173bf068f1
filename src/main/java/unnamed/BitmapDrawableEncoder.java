/*
 * Lets a BitmapDrawable be written to a File by reusing an existing Bitmap encoder. Both the
 * encode strategy and the writing itself are forwarded to bitmapEncoder, so a drawable is stored
 * exactly as its bitmap would be.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {
    private final BitmapPool bitmapPool;
    private final ResourceEncoder<Bitmap> bitmapEncoder;

    public BitmapDrawableEncoder(
            BitmapPool bitmapPool,
            ResourceEncoder<Bitmap> bitmapEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
    }

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        // Asking the same encoder that does the writing keeps the reported strategy consistent
        // with what encode actually produces.
        return bitmapEncoder.getEncodeStrategy(options);
    }

    /**
     * Wraps the drawable's {@link Bitmap} in a resource and delegates to the
     * bitmap encoder.
     */
    @Override
    public boolean encode(@NonNull Resource<BitmapDrawable> data, @NonNull File file, @NonNull Options options) {
        BitmapDrawable drawable = data.get();
        // The drawable wrapper is dropped here: only its Bitmap, paired with bitmapPool, reaches
        // the bitmap encoder, and that encoder's boolean result is returned unchanged.
        Resource<Bitmap> bitmapResource =
                new BitmapResource(drawable.getBitmap(), bitmapPool);
        return bitmapEncoder.encode(bitmapResource, file, options);
    }
}
