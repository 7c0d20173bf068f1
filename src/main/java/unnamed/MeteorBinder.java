/*
 * shown gets runnerUp as its second-price loader, unless either is null or runnerUp is the same
 * object as winner.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The "meteor" source is priced against the runner-up: its shown ad gets the second-best
 * candidate as its second-price reference.
 */
public final class MeteorBinder {
    private MeteorBinder() {
    }

    public static void bind(AdLoader shown, AdLoader winner, AdLoader runnerUp) {
        if (shown != null && runnerUp != null && runnerUp != winner) {
            shown.setSecondPriceLoader(runnerUp);
        }
    }
}
