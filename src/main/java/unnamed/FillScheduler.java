/*
 * Puts one stop flag in front of the group's price comparison. The timeout task, start and
 * notifyFailed each call compare only while the scheduler is not stopped, and canStartFill gives
 * the group the same answer before it loads. The timeout path first marks the group as timed out,
 * so compare sees that mark. stop sets the flag and clears the group's handler queue. Nothing here
 * sets the flag back, so a stopped scheduler stays stopped.
 */
package unnamed;

/**
 * Drives a bidding group (CompareGroupLoader) through its steps: whether it may start loading,
 * what its group timeout does, and what happens once every source has a price or every source
 * failed. Each of these ends in the group's price comparison, which the subclass names.
 */
public abstract class FillScheduler {
    protected final CompareGroupLoader group;
    /**
     * The flag is volatile, so a stop made on one thread is seen by the next check on another.
     */
    private volatile boolean stopped;

    protected FillScheduler(CompareGroupLoader group) {
        this.group = group;
    }

    /** The group's price comparison against the waterfall. */
    protected abstract void compare();

    /** A stopped scheduler lets the group load nothing more. */
    public boolean canStartFill() {
        return !stopped;
    }

    /** Run when the group's timeout passes: sources without a price are out, the rest compete. */
    public Runnable getTimeoutTask() {
        return () -> {
            if (stopped) {
                return;
            }
            // The mark is set before compare runs, so this comparison already counts unpriced
            // sources as out.
            group.biddingTimedOut = true;
            compare();
        };
    }

    /** Every source of the group has its price. */
    public void start() {
        if (!stopped) {
            compare();
        }
    }

    /** Every source of the group failed; the comparison then leaves it to the waterfall. */
    public void notifyFailed() {
        if (!stopped) {
            compare();
        }
    }

    public void stop() {
        stopped = true;
        // A null token makes the handler drop every pending callback and message, not only the
        // timeout, so nothing queued there runs after stop.
        group.mainHandler.removeCallbacksAndMessages(null);
    }
}
