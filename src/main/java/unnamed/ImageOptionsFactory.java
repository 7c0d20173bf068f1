/*
 * Builds Universal Image Loader display options. Each call returns a new object, and create gives
 * the same result as createDefault.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How ad pictures are loaded: kept in memory and on disk.
 */
public final class ImageOptionsFactory {
    private ImageOptionsFactory() {
    }

    public static DisplayImageOptions createDefault() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static DisplayImageOptions create() {
        return createDefault();
    }
}
