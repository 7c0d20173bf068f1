/*
 * Sorts CachedAdItem entries from the highest to the lowest adLoader sort value by swapping the
 * arguments to Double.compare, which puts NaN values first.
 */
package unnamed;

import java.util.Comparator;

public class DescendingDoubleComparator implements Comparator<CachedAdItem> {
    @Override
    public int compare(CachedAdItem adSource, CachedAdItem adSource1) {
        double e1 = adSource.adLoader.getSortValue();
        double e2 = adSource1.adLoader.getSortValue();
        return Double.compare(e2, e1);
    }
}
