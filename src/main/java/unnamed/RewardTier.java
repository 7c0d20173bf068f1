/*
 * All four fields are final and set once in the constructor, so a tier never changes after it is
 * built.
 */
package unnamed;

/** A reward tier: scores from min (inclusive) to max (exclusive) get this level and rate. */
public class RewardTier {
    public final int min;
    public final int max;
    public final int level;
    public final double rate;

    public RewardTier(int min, int max, int level, double rate) {
        this.min = min;
        this.max = max;
        this.level = level;
        this.rate = rate;
    }
}
