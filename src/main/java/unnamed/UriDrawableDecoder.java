/*
 * Adds nothing to Glide's ResourceDrawableDecoder; the decoding comes from that superclass, using
 * the given context.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

/**
 * Decodes an android.resource:// Uri into the drawable it names.
 */
public class UriDrawableDecoder extends ResourceDrawableDecoder {
    public UriDrawableDecoder(Context context) {
        super(context);
    }
}
