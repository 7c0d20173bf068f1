/*
 * A lazily created singleton that tracks whether the user's account has been deleted and opens
 * LogoutTipActivity when it has. The ACCOUNT_IS_LOGOUT flag in the "scene_adk_account" PrefsStore
 * is checked first, and the server is asked through AccountNetModel only while that flag is false.
 * Each server answer is saved before the callback is told. checkLogoutStatus first asks
 * OperationStatusManager and does nothing when a logoff is in progress or that check fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class StatisticsClient {
    private static final String TAG = "AccountController";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile StatisticsClient instance;
    private final AccountNetModel store;

    private StatisticsClient(Context context) {
        // Keeps the application context, so the singleton does not hold on to the activity that
        // created it.
        store = new AccountNetModel(context.getApplicationContext());
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance
     * whatever context they pass.
     */
    public static StatisticsClient getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsClient.class) {
                if (instance == null) {
                    instance = new StatisticsClient(context);
                }
            }
        }
        return instance;
    }

    public void checkLogoutStatus(Activity activity) {
        OperationStatusManager.getInstance().checkStatus(new OperationCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onResult(boolean logoffInProgress) {
                if (logoffInProgress) {
                    return;
                }

                StatisticsClient.this.queryLogoutStatus(isLoggedOut -> {
                    if (isLoggedOut) {
                        LogoutTipActivity.start(activity);
                    }
                });
            }
        });
    }

    public void queryLogoutStatus(LogoutCallback callback) {
        PrefsStore account = new PrefsStore(SceneAdSdk.getApplication(), "scene_adk_account");

        // Once true is stored, the server is not asked again until saveLogoutState writes false.
        if (account.getBoolean("ACCOUNT_IS_LOGOUT", false)) {
            callback.onResult(true);
        } else {
            store.fetchLogoutStatus(new Response2.ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    StatisticsClient.this.onLogoutStatus(callback, response);
                }
            }, null);
        }
    }

    private void onLogoutStatus(LogoutCallback callback, JSONObject response) {
        // A missing field reads as false, so an empty response counts as not deleted.
        boolean hasDeleteAccount = response.optBoolean("status", false);
        boolean hasCanCelDeleteAccount = response.optBoolean("isCanCancel", false);
        // The cancel time is kept only when status is true. For example, status false with
        // applyCancelTime 500 stores 0.
        long canCancelLogoutTime = hasDeleteAccount ? response.optLong("applyCancelTime", 0) : 0;

        saveLogoutState(hasDeleteAccount, hasCanCelDeleteAccount, canCancelLogoutTime);

        callback.onResult(hasDeleteAccount);
    }

    public boolean isLoggedOut() {
        PrefsStore account = new PrefsStore(SceneAdSdk.getApplication(), "scene_adk_account");

        return account.getBoolean("ACCOUNT_IS_LOGOUT", false);
    }


    public void requestAccountInfo(Response2.ResponseListener<JSONObject> responseListener,
                                   Response2.ErrorListener errorListener) {
        store.fetchAccountInfo(responseListener, errorListener);
    }

    public void saveLogoutState(boolean hasDeleteAccount, boolean hasCanCelDeleteAccount, long canCancelLogoutTime) {
        PrefsStore prefs = new PrefsStore(SceneAdSdk.getApplication(), "scene_adk_account");
        prefs.putBoolean("ACCOUNT_IS_LOGOUT", hasDeleteAccount);
        prefs.putBoolean("ACCOUNT_IS_CAN_CANCEL_LOGOUT", hasCanCelDeleteAccount);
        prefs.putLong("ACCOUNT_CANCEL_TIME", canCancelLogoutTime);
    }

    public interface LogoutCallback {
        void onResult(boolean hasDeleteAccount);
    }

}
