/*
 * Exposes Glide's DiskLruCacheWrapper as a Cache. open wraps a directory and its maximum size in
 * bytes, while the protected constructor leaves direct construction to subclasses and the package.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * A size-bounded LRU disk cache in one directory (Glide's {@link DiskLruCacheWrapper}).
 */
public class DiskCache2 extends DiskLruCacheWrapper implements Cache {
    protected DiskCache2(File directory, long maxSize) {
        super(directory, maxSize);
    }

    public static Cache open(File directory, long maxSize) {
        return new DiskCache2(directory, maxSize);
    }
}
