/*
 * Size-bounded cache with least-recently-used eviction. The access-ordered LinkedHashMap moves
 * each read or written key to the end, so trimTo evicts from the front. Each entry stores the size
 * given by sizeOf (1 by default, so the limit counts entries), and currentSize holds their sum.
 * Evicted values go to the onEntryEvicted hook, and setSizeMultiplier scales the limit from the
 * constructor size.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {

    /**
     * Access order (true) makes get and put refresh recency; 100 and 0.75 are only the initial
     * capacity and load factor.
     */
    private final Map<T, Entry<Y>> map = new LinkedHashMap<>(100, 0.75f, true);
    private final long maxSize;
    private long sizeLimit;
    private long currentSize;

    public LruCache(long size) {
        this.maxSize = size;
        this.sizeLimit = size;
    }

    // 按当前大小限制修剪缓存
    private void trimToCurrentLimit() {
        trimTo(this.sizeLimit);
    }

    public void evictAll() {
        trimTo(0);
    }

    public synchronized void setSizeMultiplier(float multiplier) {
        if (multiplier < 0) {
            throw new IllegalArgumentException("Multiplier must be >= 0");
        }
        // Example: maxSize 100 with multiplier 0.5 gives a limit of 50, and the cache is trimmed
        // to it at once.
        this.sizeLimit = Math.round(this.maxSize * multiplier);
        trimToCurrentLimit();  // 使用修剪方法确保在限制发生变化时同步更新缓存
    }

    public synchronized long getMaxSize() {
        return sizeLimit;  // 返回当前的大小限制
    }

    public synchronized boolean contains(@NonNull T key) {
        return map.containsKey(key);
    }

    public synchronized long getCurrentSize() {
        return currentSize;
    }

    @Nullable
    public synchronized Y get(@NonNull T key) {
        Entry<Y> entry = map.get(key);
        return entry != null ? entry.value : null;
    }

    public synchronized int size() {
        return map.size();
    }

    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y value) {
        final int itemSize = sizeOf(value);
        // An item whose own size reaches the limit is never stored: it goes to onEntryEvicted, the
        // call returns null, and any existing entry for the key stays. With the default size of 1,
        // this happens when the limit is 1 or less.
        if (itemSize >= sizeLimit) {
            onEntryEvicted(key, value);
            return null;
        }
        if (value != null) {
            currentSize += itemSize;
        }
        Entry<Y> old = map.put(key, value == null ? null : new Entry<>(value, itemSize));
        // The replaced entry's size is subtracted; it is reported as evicted only when its value
        // differs from the new one.
        if (old != null) {
            currentSize -= old.weight;
            if (!old.value.equals(value)) {
                onEntryEvicted(key, old.value);
            }
        }
        trimToCurrentLimit();  // 确保添加新项后不超过大小限制
        return old != null ? old.value : null;
    }

    @Nullable
    public synchronized Y remove(@NonNull T key) {
        Entry<Y> entry = map.remove(key);
        if (entry == null) {
            return null;
        }
        currentSize -= entry.weight;
        return entry.value;
    }

    public synchronized void trimTo(long size) {
        // Each pass removes the first, least recently used entry, until currentSize is at most
        // size.
        while (currentSize > size) {
            Iterator<Map.Entry<T, Entry<Y>>> iterator = map.entrySet().iterator();
            Map.Entry<T, Entry<Y>> entry = iterator.next();
            Entry<Y> value = entry.getValue();
            if (value != null) {
                currentSize -= value.weight;
            }
            T key = entry.getKey();
            iterator.remove();
            onEntryEvicted(key, value != null ? value.value : null);
        }
    }

    /**
     * Override to weigh values; by default every entry, null included, counts as 1.
     */
    public int sizeOf(@Nullable Y value) {
        return 1;
    }

    /**
     * Called while the cache lock is held, from put and trimTo.
     */
    public void onEntryEvicted(@NonNull T key, @Nullable Y value) {
    }

    public static final class Entry<Y> {
        public final int weight;
        public final Y value;

        public Entry(Y value, int weight) {
            this.value = value;
            this.weight = weight;
        }
    }
}
