package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The account-deletion requests of StatisticsClient: the logoff status and the account to restore. */
public class AccountNetModel {
    private static final String SERVICE = "scenead_account_service";
    private final Context context;

    public AccountNetModel(Context context) {
        this.context = context;
    }

    public void fetchLogoutStatus(Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        post("/api/account/logoutStatus", listener, errorListener);
    }

    public void fetchAccountInfo(Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        post("/api/account/info", listener, errorListener);
    }

    private void post(String path, Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        NetRequest.builder(context)
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), SERVICE, path))
                .setRequestObject(new JSONObject())
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .build()
                .request();
    }
}
