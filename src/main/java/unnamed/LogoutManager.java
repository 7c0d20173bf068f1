/*
 * A process-wide singleton: init derives the Android-id switch from two flags, attach and
 * showDialog remember the privacy dialog's activity, dismiss forgets it, and registerListener
 * keeps a list of listeners without duplicates.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The privacy state of the SDK: whether the user has agreed (active), whether the Android id is
 * disabled until then, the listeners registered for agreement, and the privacy dialog's activity.
 */
public final class LogoutManager {
    private static final LogoutManager INSTANCE = new LogoutManager();

    private final List<PrivacyListener> listeners = new CopyOnWriteArrayList<>();
    private boolean active;
    private boolean androidIdDisabled;
    /**
     * Weak so a remembered activity can still be garbage-collected after it is destroyed.
     */
    private WeakReference<Activity> activityRef;

    private LogoutManager() {
    }

    public static LogoutManager getInstance() {
        return INSTANCE;
    }

    /** isInitCore: the app has the user's agreement; isInner: the call came from inside the SDK. */
    public void init(boolean isInitCore, boolean isInner) {
        // Disabled only when both flags are false: init(false, false) gives true, while init(true,
        // false) or init(false, true) gives false.
        androidIdDisabled = !isInitCore && !isInner;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAndroidIdDisabled() {
        return androidIdDisabled;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public boolean registerListener(PrivacyListener listener) {
        if (listener == null || listeners.contains(listener)) return false;
        return listeners.add(listener);
    }

    public void showDialog(Activity activity, LogoutDialogListener listener) {
        attach(activity);
    }

    public void dismiss(Activity activity) {
        // Cleared only when the same activity asks, so dismissing an older one leaves a newer
        // dialog's activity in place.
        if (activityRef != null && activityRef.get() == activity) {
            activityRef = null;
        }
    }
}
