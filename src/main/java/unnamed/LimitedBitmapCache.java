package unnamed;

import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;
import com.nostra13.universalimageloader.utils.L;
import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base cache which limits the total size of the {@link Bitmap bitmaps} it tracks.
 */
public abstract class LimitedBitmapCache extends BaseMemoryCache {

    /** Size limit above which a warning is logged: 16 Mb */
    private static final int MAX_CACHE_SIZE_BYTES = (int) (16 * 1024 * 1024);
    /**
     * Used only as the number printed in the warning: 16 Mb, matching MAX_CACHE_SIZE_BYTES = 16 *
     * 1024 * 1024.
     */
    private static final int DEFAULT_CAPACITY = 16;

    /**
     * Holds only the bitmaps counted in currentSize. Bitmaps too large to track are stored in the
     * base cache but never listed here.
     */
    private final List<Bitmap> cachedBitmaps = Collections.synchronizedList(new LinkedList<>());

    private final int sizeLimit;
    private final AtomicInteger currentSize;

    /**
     * Creates cache with an upper size limit for all tracked images. Logs a warning if the limit is larger
     * than 16 Mb.
     *
     * @param sizeLimit Maximum cached image size (in bytes)
     */
    public LimitedBitmapCache(final int sizeLimit) {
        this.sizeLimit = sizeLimit;
        currentSize = new AtomicInteger();
        if (sizeLimit > MAX_CACHE_SIZE_BYTES) {
            L.i("You set too large memory cache size (more than %1$d Mb)", DEFAULT_CAPACITY);
        }
    }

    @Override
    public boolean put(final String key, final Bitmap value) {
        final int valueSize = sizeOf(value);
        int sizeLimit = getSizeLimit();
        int curCacheSize = currentSize.get();
        boolean putSuccessfully = false;
        // if the item is not smaller than the size limit, don't track it
        if (valueSize < sizeLimit) {
            // Evicts oldest entries until the new one fits. Example: limit 10 Mb, 8 Mb used, 4 Mb
            // incoming: evict until at most 6 Mb is used. The size is reduced only when the polled
            // bitmap was actually tracked.
            while (curCacheSize + valueSize > sizeLimit) {
                final Bitmap removedValue = this.pollOldest();
                if (cachedBitmaps.remove(removedValue)) {
                    curCacheSize = currentSize.addAndGet(-sizeOf(removedValue));
                }
            }
            cachedBitmaps.add(value);
            currentSize.addAndGet(valueSize);
            putSuccessfully = true;
        }
        // The value is always stored in the base cache
        super.put(key, value);
        return putSuccessfully;
    }

    @Override
    public void clear() {
        cachedBitmaps.clear();
        // The size is reset together with the list so the two never disagree.
        currentSize.set(0);
        super.clear();
    }

    public abstract Bitmap pollOldest();

    /**
     * Returns size of image in memory cache
     *
     * @param value Cached image
     * @return Size of image in bytes
     */
    public abstract int sizeOf(final Bitmap value);

    /** @return Maximum cached images size (in bytes) */
    public int getSizeLimit() {
        return sizeLimit;
    }

    @Override
    public Bitmap remove(final String key) {
        // The value is looked up before the base removal so its size can be subtracted. This
        // happens only if it was tracked.
        final Bitmap value = super.get(key);
        if (value != null) {
            if (cachedBitmaps.remove(value)) {
                currentSize.addAndGet(-sizeOf(value));
            }
        }
        return super.remove(key);
    }
}
