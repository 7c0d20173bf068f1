/*
 * Base callback class for download task events. Subclasses must handle pending, progress,
 * block-complete, error, paused and complete, while create, retry, connected and warn do nothing
 * by default.
 */
package unnamed;

public abstract class DownloadListener {


    public DownloadListener() {
    }

    /**
     * The priority argument is not stored; only a log message is written.
     */
    public DownloadListener(int priority) {
        DownloadLog.i(this, "not handle priority any more");
    }

    /**
     * The only callback declared to throw, so an overriding subclass may let any failure
     * propagate.
     */
    public void onCreate(DownloadTask task) throws Throwable {
    }

    public abstract void onPending(DownloadTask task);

    public void onRetry(DownloadTask task, Throwable cause, int reTryingTimes, int soFarBytes) {
    }

    public abstract void onProgress(DownloadTask task, int soFarBytes, int totalBytes);

    public void onConnected(final DownloadTask task, String etag, boolean isContinue,
                            int soFarBytes, int totalBytes) {

    }

    public abstract void onBlockComplete(DownloadTask task, int soFarBytes, int totalBytes);


    public abstract void onError(DownloadTask task, Throwable cause);

    public abstract void onPaused(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onComplete(DownloadTask task);

    public boolean shouldIgnorePriority() {
        return false;
    }

    public void onWarn(DownloadTask task) {
    }

}
