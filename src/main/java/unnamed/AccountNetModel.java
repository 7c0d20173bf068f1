/*
 * Posts empty JSON bodies to two account paths under the core service and passes the caller's
 * listeners straight to the request builder.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The account calls of the SDK's user service: the logout (account deletion) state, the account info. */
public class AccountNetModel {
    /**
     * The service segment that IdUtils.buildUrl places between the base URL and each path.
     */
    static final String SERVICE = "scenead_core_service";

    private final Context context;

    public AccountNetModel(Context context) {
        this.context = context;
    }

    public void fetchLogoutStatus(Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        post("/api/user/logout/status", listener, errorListener);
    }

    public void fetchAccountInfo(Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        post("/api/user/account/info", listener, errorListener);
    }

    private void post(String path, Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        // Each call builds and sends a new request; the body is always an empty object, and
        // results arrive only through the two listeners.
        NetRequest.builder(context)
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), SERVICE, path))
                .setRequestObject(new JSONObject())
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .build()
                .request();
    }
}
