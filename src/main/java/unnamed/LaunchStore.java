/*
 * Keeps the flag under "FIRST_START" in the "SENSORS_DATA_CONST" prefs store; a missing key reads
 * as true.
 */
package unnamed;

/** Whether the app has not been started before; true until setFirstLaunch(false). */
public class LaunchStore {
    private final PrefsStore store = new PrefsStore(SceneAdSdk.getApplication(), "SENSORS_DATA_CONST");

    public boolean isFirstLaunch() {
        return store.getBoolean("FIRST_START", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        store.putBoolean("FIRST_START", firstLaunch);
    }
}
