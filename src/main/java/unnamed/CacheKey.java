package unnamed;

import com.bumptech.glide.load.Key;

/**
 * The Glide copies' cache key: a {@link Key} (its CHARSET, updateDiskCacheKey, equals and hashCode).
 */
public interface CacheKey extends Key {
}
