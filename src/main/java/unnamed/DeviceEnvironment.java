/*
 * Reads the ext_black and ext_white flags from the SceneAdExt_SP preferences through a fresh
 * PrefsStore on each call, so answers follow the latest stored values.
 */
package unnamed;

/**
 * The risk state the backend gave this device (see NetController), as the ad code reads it:
 * restricted when on the black list, blocked by policy when on it and not on the white list.
 */
public final class DeviceEnvironment {
    private static final DeviceEnvironment INSTANCE = new DeviceEnvironment();

    public static DeviceEnvironment getInstance() {
        return INSTANCE;
    }

    private PrefsStore prefs() {
        return new PrefsStore(ContextHolder.getApplication(), "SceneAdExt_SP");
    }

    public boolean isRestricted() {
        return prefs().getBoolean("ext_black");
    }

    public boolean isPolicyBlocked() {
        PrefsStore prefs = prefs();
        // Example: black true and white true gives false; black true and white false gives true.
        return prefs.getBoolean("ext_black") && !prefs.getBoolean("ext_white");
    }
}
