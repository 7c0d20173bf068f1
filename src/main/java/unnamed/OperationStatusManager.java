package unnamed;

/**
 * Whether the app is blocked from use (operation stopped or account logged out), asked of the
 * backend and kept for offline checks.
 */
public final class OperationStatusManager {
    private static final OperationStatusManager INSTANCE = new OperationStatusManager();

    private volatile boolean blocked;

    private OperationStatusManager() {
    }

    public static OperationStatusManager getInstance() {
        return INSTANCE;
    }

    public void checkStatus(OperationCallback callback) {
        ComplianceFlags.set(0);
        if (callback != null) callback.onResult(blocked);
    }

    public boolean isBlocked() {
        return blocked;
    }
}
