/*
 * The enum's one constant is the shared instance. Its two flags are volatile, so a read on any
 * thread sees the latest write.
 */
package unnamed;

/** Privacy limits on reading device data: restricted (no device info) and limited (no OAID). */
public enum PrivacyGate {
    INSTANCE;

    private volatile boolean restricted;
    private volatile boolean limited;

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isLimited() {
        return limited;
    }
}
