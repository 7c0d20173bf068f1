/*
 * Glide decoder that turns android.resource URIs into Bitmaps. It first loads a Drawable through
 * UriDrawableDecoder, then converts it with DrawableBitmapConverter, passing the shared BitmapPool
 * and the requested size.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class ResourceUriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {

    private final UriDrawableDecoder drawableLoader;
    private final BitmapPool bitmapPool;

    public ResourceUriBitmapDecoder(UriDrawableDecoder drawableLoader, BitmapPool bitmapPool) {
        this.drawableLoader = drawableLoader;
        this.bitmapPool = bitmapPool;
    }

    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull Uri source, int width, int height, @NonNull Options options) {
        // A null result from the drawable decoder is passed straight back, so nothing is converted
        // for this URI.
        Resource<Drawable> load = drawableLoader.decode(source, width, height, options);
        if (load == null) {
            return null;
        }
        Drawable drawable = load.get();
        return DrawableBitmapConverter.convert(bitmapPool, drawable, width, height);
    }

    @Override
    public boolean handles(@NonNull Uri source, @NonNull Options options) {
        // Only the android.resource scheme is accepted; all other URIs are left to other decoders.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }
}
