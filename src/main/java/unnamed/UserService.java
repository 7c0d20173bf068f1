/*
 * Declares the account operations the SDK offers the rest of the app: reading the stored account,
 * fetching it from the backend, listening for changes, reporting a cdid and binding WeChat. Every
 * call that reaches the backend answers through a Response2 pair, one listener for the result and
 * one for the error.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import org.json.JSONObject;

/** The SDK's user account service (found through ServiceLocator). */
public interface UserService extends BaseConfig {
    /**
     * Returns the account already held, without a request; requestUserInfo is the call that asks
     * the backend.
     */
    UserInfo getUserInfo();

    void requestUserInfo(Response2.ResponseListener<UserInfo> listener, Response2.ErrorListener errorListener);

    void addUserListener(UserChangeListener listener);

    /** Tells the backend the device's cdid (the anti-fraud SDK's id) of this user. */
    void updateCdid(String cdid, Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener);

    /** Binds the WeChat account of a sign-in to this device's account; the listener gets the account as bound. */
    void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response2.ResponseListener<UserInfo> listener,
                                 Response2.ErrorListener errorListener);

    /** When this device's account was last fetched from the backend (ms), 0 before the first fetch. */
    long getLastAccessTime();
}
