/*
 * Sorts descending by reversing Double.compare: 3.0 against 5.0 puts 5.0 first, and a NaN price
 * sorts ahead of every other price.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders cached ads by price, highest first; equal prices keep the order they were listed in
 * (normal, high-price, bottom, shared pool).
 */
public class CacheInfoComparator implements Comparator<CacheInfo> {

    @Override
    public int compare(CacheInfo a, CacheInfo b) {
        return Double.compare(b.price, a.price);
    }
}
