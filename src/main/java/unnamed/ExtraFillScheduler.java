/*
 * Overrides only compare, sending FillScheduler's comparison step to the group's bidding ecpm
 * compare.
 */
package unnamed;

/**
 * Fill-all mode: every bidding source fills, and the best one is compared with the waterfall.
 */
public class ExtraFillScheduler extends FillScheduler {

    public ExtraFillScheduler(CompareGroupLoader group) {
        super(group);
    }

    @Override
    protected void compare() {
        group.startBiddingEcpmCompare();
    }
}
