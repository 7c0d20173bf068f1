/*
 * Initialises the Universal Image Loader singleton once with its default configuration and hands
 * out that singleton.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader the ad views load ad pictures with (Universal Image Loader), set up on first use.
 */
public final class ImageLoadManager {
    private ImageLoadManager() {
    }

    public static void init(Context context) {
        // The isInited check makes repeated init calls no-ops. Using the application context keeps
        // the loader from holding on to an activity.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }
}
