/*
 * Empty base for task-level callbacks; each method receives the task its event belongs to and does
 * nothing unless overridden.
 */
package unnamed;

/**
 * The events of one {@link AdTask}, each carrying the task; every callback is a no-op, so
 * subclasses override only the events they care about.
 */
public class AdListenerAdapter2 {

    public void onAdLoaded(AdTask task) {
    }

    public void onAdFailed(AdTask task) {
    }

    public void onAdShowed(AdTask task) {
    }

    public void onAdShowFailed(AdTask task) {
    }

    public void onAdClosed(AdTask task) {
    }

    public void onVideoFinish(AdTask task) {
    }

    public void onRewardFinish(AdTask task) {
    }

    public void onAdDestroyed(AdTask task) {
    }
}
