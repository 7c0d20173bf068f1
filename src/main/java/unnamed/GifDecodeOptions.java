/*
 * Re-exports Glide's own Option object instead of making a new key. Setting it here sets the same
 * option that Glide's GIF decoders check.
 */
package unnamed;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.gif.GifOptions;

/**
 * Options for decoding GIFs, the same keys Glide's GIF decoders read.
 */
public final class GifDecodeOptions {
    /** When true, a GIF is not decoded as an animation. */
    public static final Option<Boolean> DISABLE_ANIMATION = GifOptions.DISABLE_ANIMATION;

    private GifDecodeOptions() {
    }
}
