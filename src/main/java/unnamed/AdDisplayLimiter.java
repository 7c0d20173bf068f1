/*
 * Answers from two loader flags, either of which makes the loader spent; a null loader throws.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Whether the ad in use may not be shown (again): once shown or discarded it is spent.
 */
public final class AdDisplayLimiter {
    private AdDisplayLimiter() {
    }

    public static boolean isDisplayLimited(AdLoader loader) {
        return loader.hasShown() || loader.discarded;
    }
}
