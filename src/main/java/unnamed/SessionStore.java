/*
 * Reads and writes one string under FIRST_DAY in a preferences file. The store is opened when the
 * object is built, so SceneAdSdk must already hold its application by then.
 */
package unnamed;

/** The first day the app was started (yyyy-MM-dd), kept with the SDK's analytics constants. */
public class SessionStore {
    private final PrefsStore store = new PrefsStore(SceneAdSdk.getApplication(), "SENSORS_DATA_CONST");

    public String getDate() {
        return store.getString("FIRST_DAY");
    }

    public void setDate(String date) {
        store.putString("FIRST_DAY", date);
    }
}
