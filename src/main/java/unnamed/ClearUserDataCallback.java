/*
 * One-method hook the SDK calls so the app wipes its own stored data.
 */
package unnamed;

/** Told by SceneAdSdk.clearUserData to drop the app's own user data. */
public interface ClearUserDataCallback {
    void onClear();
}
