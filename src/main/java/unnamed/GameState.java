/*
 * A mutable holder whose reward tiers start as an empty list rather than null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The user's game progress: level and the reward tiers that apply. */
public class GameState {
    public int level;
    public List<RewardTier> rewardTiers = new ArrayList<>();
}
