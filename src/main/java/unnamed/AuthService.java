/*
 * The token service: fetchAccount and requestToken report back through AuthCallback with a success
 * flag, a code, a message and JSON data, and the getters expose the service's current state.
 */
package unnamed;

import org.json.JSONObject;

/** The SDK's account token service (found through ServiceLocator). */
public interface AuthService extends BaseConfig {
    void fetchAccount(String token, AuthCallback callback);

    void requestToken(String token, String type, AuthCallback callback);

    String getUserToken();

    long getLastSync();

    boolean isLoggedIn();

    interface AuthCallback {
        void onResult(boolean success, String code, String msg, JSONObject data);
    }
}
