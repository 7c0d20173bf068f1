/*
 * One shared instance. checkStatus sets ComplianceFlags to 0 before answering, then passes the
 * current volatile blocked value to the callback on the calling thread.
 */
package unnamed;

/**
 * Whether the app is blocked from use (operation stopped or account logged out); nothing in the
 * app blocks it, so both checks answer false.
 */
public final class OperationStatusManager {
    private static final OperationStatusManager INSTANCE = new OperationStatusManager();

    private volatile boolean blocked;

    private OperationStatusManager() {
    }

    public static OperationStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null callback still gets the flag reset; the answer comes synchronously and never through
     * onFail.
     */
    public void checkStatus(OperationCallback callback) {
        ComplianceFlags.set(0);
        if (callback != null) callback.onResult(blocked);
    }

    public boolean isBlocked() {
        return blocked;
    }
}
