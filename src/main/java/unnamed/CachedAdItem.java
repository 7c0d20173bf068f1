/*
 * Wraps a loaded ad for the cache pools, ordering the items and deciding whether each is still
 * valid. The static isExpired lets callers check a bare loader, and the instance form checks this
 * item's loader.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One loaded ad kept in a cache pool. Items order by price, highest first; equal prices keep the
 * order they were cached in. A cached ad is valid for {@link #VALID_MS} after its load and never
 * after it has been shown.
 */
public class CachedAdItem implements Comparable<CachedAdItem> {
    /**
     * 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
     */
    public static final long VALID_MS = 30 * 60 * 1000L;

    private static final AtomicLong SEQ = new AtomicLong();

    public final AdLoader adLoader;
    /** The same loader (the pools name it both ways). */
    public final AdLoader loader;
    /**
     * Creation order across all items, taken from a shared atomic counter. It breaks price ties,
     * so compareTo returns 0 only when an item is compared with itself.
     */
    private final long seq = SEQ.incrementAndGet();

    public CachedAdItem(AdLoader adLoader) {
        this.adLoader = adLoader;
        this.loader = adLoader;
    }

    public static boolean isExpired(AdLoader loader) {
        if (loader == null) {
            return true;
        }
        if (loader.hasShown() || loader.discarded) {
            return true;
        }
        long loadedTime = loader.getLoadedTime();
        // A loadedTime of 0 or less never expires by age. uptimeMillis stops during deep sleep, so
        // time asleep does not count toward the limit.
        return loadedTime > 0 && SystemClock.uptimeMillis() - loadedTime > VALID_MS;
    }

    public boolean isExpired() {
        return isExpired(adLoader);
    }

    @Override
    public int compareTo(CachedAdItem other) {
        int byPrice = Double.compare(other.adLoader.getSortValue(), adLoader.getSortValue());
        return byPrice != 0 ? byPrice : Long.compare(seq, other.seq);
    }
}
