/*
 * A process-wide holder of volatile flags and listener collections that other SDK code sets and
 * reads. Ad listeners, keyed service listeners and per-type task callbacks sit in concurrent
 * collections, so they can be added from any thread. runTask looks up the callbacks registered
 * under an id and tells each one whether services were running.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's service state: whether the user is signed in, the storage-permission state, the last
 * status reported, whether services are paused, and the ad listeners added by the host.
 */
public final class ServiceStateManager {
    private static final ServiceStateManager INSTANCE = new ServiceStateManager();

    private final List<AdListener> adListeners = new CopyOnWriteArrayList<>();
    private volatile boolean loggedIn;
    private volatile boolean paused;
    private volatile int permissionState;
    private volatile int status;
    private final Map<String, ServiceListener> listeners = new ConcurrentHashMap<>();
    private final Map<Integer, List<TaskCallback>> taskCallbacks = new ConcurrentHashMap<>();

    private ServiceStateManager() {
    }

    public static ServiceStateManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        // init only clears the paused flag; all other state keeps its previous values.
        paused = false;
    }

    public void setLoginState(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Storage permission: 1 granted without asking (before Android 6), 2 to be asked. */
    public void updateState(int permissionState) {
        this.permissionState = permissionState;
    }

    public void reportStatus(int status) {
        this.status = status;
    }

    public void reportError(int errorCode, String msg) {
        Logger2.error("ygsdk_SERVICE", "error " + errorCode + ": " + msg);
    }

    public void pause() {
        paused = true;
    }

    public void registerAdListener(AdListener adListener, boolean replace) {
        if (replace) {
            // With replace set, only the new listener is left. Without it the new listener is
            // appended, and a listener added twice is held twice.
            adListeners.clear();
        }
        adListeners.add(adListener);
    }

    /** A listener bound to a service key (a later one replaces an earlier one). */
    public void bindListener(String key, ServiceListener listener) {
        // Passing null unbinds the key, since ConcurrentHashMap throws on a null value.
        if (listener == null) listeners.remove(key);
        else listeners.put(key, listener);
    }

    public void addCallback(int taskType, TaskCallback callback) {
        // computeIfAbsent creates each type's list only once, so concurrent adds for one type land
        // in the same list.
        taskCallbacks.computeIfAbsent(taskType, k -> new CopyOnWriteArrayList<>()).add(callback);
    }

    /** Runs a task: its callbacks are told the task ran (not while services are paused). */
    public void runTask(int taskId) {
        // The id looked up here must match the taskType used in addCallback. An id with no
        // callbacks does nothing.
        List<TaskCallback> callbacks = taskCallbacks.get(taskId);
        if (callbacks == null) return;
        for (TaskCallback callback : callbacks) {
            // Each callback gets true unless pause was called after the last init.
            callback.onResult(taskId, !paused);
        }
    }
}
