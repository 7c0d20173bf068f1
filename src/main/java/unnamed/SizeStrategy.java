/*
 * Pools bitmaps by byte count alone, so a request can be served by a large enough pooled bitmap
 * reshaped with Bitmap.reconfigure. groupedMap holds bitmaps grouped under SizeKey, and
 * sortedSizes counts bitmaps per size so get can find the smallest size at least as large as the
 * request; put adds to that count and get and removeLast take from it. Keys come from a
 * SizeKeyPool so lookups reuse key objects.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.engine.bitmap_recycle.PrettyPrintTreeMap;

import java.util.NavigableMap;

@RequiresApi(19)
public final class SizeStrategy implements PoolStrategy {
    private static final int MAX_SIZE_MULTIPLE = 8;
    private final SizeKeyPool keyPool = new SizeKeyPool();
    private final GroupedLinkedMap<SizeKey, Bitmap> groupedMap = new GroupedLinkedMap();
    private final NavigableMap<Integer, Integer> sortedSizes = new PrettyPrintTreeMap();

    /**
     * Must only be called for a size present in sortedSizes; the entry goes at its last bitmap so
     * ceilingKey never returns a size with nothing behind it.
     */
    private void decrementSizeCount(Integer size) {
        Integer current = sortedSizes.get(size);
        if (current == 1) {
            sortedSizes.remove(size);
        } else {
            sortedSizes.put(size, current - 1);
        }

    }

    public static String formatSize(int size) {
        return "[" + size + "]";
    }

    private static String formatBitmapSize(Bitmap bitmap) {
        return formatSize(BitmapUtils.getByteCount(bitmap));
    }

    @Override
    public String getKey(Bitmap bitmap) {
        return formatBitmapSize(bitmap);
    }

    @Override
    public String getKeyForSize(int width, int height, Bitmap.Config config) {
        return formatSize(BitmapUtils.getByteCount(width, height, config));
    }

    @Override
    public void put(Bitmap bitmap) {
        int size = BitmapUtils.getByteCount(bitmap);
        SizeKey key = keyPool.get(size);
        groupedMap.put(key, bitmap);
        Integer current = sortedSizes.get(key.size);
        sortedSizes.put(key.size, current == null ? 1 : current + 1);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return BitmapUtils.getByteCount(bitmap);
    }

    @Nullable
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        int size = BitmapUtils.getByteCount(width, height, config);
        SizeKey targetKey = keyPool.get(size);
        Integer possibleSize = sortedSizes.ceilingKey(size);
        // A larger pooled size is used only up to 8 times the request: asking for 40000 bytes with
        // 50000 pooled picks 50000, but with only 400000 pooled, over 320000, the lookup stays at
        // 40000 and finds nothing. The unused key is returned to the pool first.
        if (possibleSize != null && possibleSize != size && possibleSize <= 8 * size) {
            keyPool.offer(targetKey);
            targetKey = keyPool.get(possibleSize);
        }

        Bitmap result = groupedMap.get(targetKey);
        if (result != null) {
            // Reshapes the found bitmap to the requested width, height and config; possibleSize is
            // the size actually taken, so its count drops.
            result.reconfigure(width, height, config);
            decrementSizeCount(possibleSize);
        }

        return result;
    }

    @Nullable
    @Override
    public Bitmap removeLast() {
        Bitmap removed = groupedMap.removeLast();
        if (removed != null) {
            int removedSize = BitmapUtils.getByteCount(removed);
            // The size to decrement is recomputed from the removed bitmap itself.
            decrementSizeCount(removedSize);
        }

        return removed;
    }

    @Override
    public String toString() {
        return "SizeStrategy:\n  " + groupedMap + "\n  SortedSizes" + sortedSizes;
    }

    @VisibleForTesting
    public static final class SizeKey implements Poolable {
        private final SizeKeyPool pool;
        public int size;

        public SizeKey(SizeKeyPool pool) {
            this.pool = pool;
        }

        @Override
        public void release() {
            pool.offer(this);
        }

        public void setSize(int size) {
            this.size = size;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash use size alone, so any key object with the same size reaches the
            // same group.
            return o instanceof SizeKey && size == ((SizeKey) o).size;
        }

        @Override
        public int hashCode() {
            return size;
        }

        @Override
        public String toString() {
            return formatSize(size);
        }
    }

    @VisibleForTesting
    public static class SizeKeyPool extends BaseKeyPool<SizeKey> {
        public SizeKeyPool() {
        }

        @Override
        public SizeKey create() {
            return new SizeKey(this);
        }

        /**
         * Sets the size on whatever key the base pool returns, so a reused key never keeps an old
         * size.
         */
        public SizeKey get(int size) {
            SizeKey result = super.get();
            result.setSize(size);
            return result;
        }
    }
}
