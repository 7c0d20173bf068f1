/*
 * Fill scheduler whose compare step hands the work to the group's own ecpm comparison.
 */
package unnamed;

/**
 * The bidding group's winner is compared with the waterfall's result.
 */
public class DefaultFillScheduler extends FillScheduler {

    public DefaultFillScheduler(CompareGroupLoader group) {
        super(group);
    }

    @Override
    protected void compare() {
        group.startCompareGroupEcpm();
    }
}
