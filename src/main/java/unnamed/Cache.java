/*
 * Adds no methods to Glide's DiskCache; instances come from the nested factory.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskCache;

/**
 * A disk cache of the Glide copies (Glide's {@link DiskCache}), made by a {@link CacheFactory}.
 */
public interface Cache extends DiskCache {

    interface CacheFactory {
        /** The cache, or null when it can't be made. */
        Cache build();
    }
}
