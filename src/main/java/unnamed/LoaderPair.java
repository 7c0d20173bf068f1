/*
 * Holds two public, mutable loader references, null until the waterfall sets them, with no logic
 * of its own.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A waterfall's standing: the loader picked among those that have finished (current) and the one
 * that would come after it (next), which the bidding group compares its winner with.
 */
public class LoaderPair {
    public AdLoader current;
    public AdLoader next;
}
