/*
 * Passes every account call to one UserManager built in init and changes only the listener shape
 * and a few names: updateCdid goes to updateDigitalUnionId and getLastAccessTime goes to
 * getLastUpdateTime. init must run before any other method, because each of them uses the manager
 * that init creates.
 */
package unnamed;

import android.app.Application;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import org.json.JSONObject;

/**
 * The SDK's account of this device: each call is UserManager's, which keeps the account in MMKV
 * across starts and tells its listeners.
 */
public class UserServiceImpl implements UserService {
    /**
     * Stays null until init runs, so any call made before then fails with a NullPointerException.
     */
    private UserManager userManager;

    @Override
    public void init(Application application) {
        userManager = new UserManager(application);
    }

    @Override
    public UserInfo getUserInfo() {
        return userManager.getUserInfo();
    }

    @Override
    public void requestUserInfo(Response2.ResponseListener<UserInfo> listener, Response2.ErrorListener errorListener) {
        userManager.fetchUserInfo(listener, errorListener);
    }

    @Override
    public void addUserListener(UserChangeListener listener) {
        // Wraps the change listener in a UserInfoCallback that passes on successes only, so a
        // failed fetch reaches no UserChangeListener. Each call registers a new wrapper.
        userManager.addListener(new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                listener.onUserChanged(userInfo);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    public void updateCdid(String cdid, Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        userManager.updateDigitalUnionId(cdid, listener, errorListener);
    }

    @Override
    public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response2.ResponseListener<UserInfo> listener,
                                        Response2.ErrorListener errorListener) {
        userManager.bindWeChatInfoToAccount(wxLoginResult, listener, errorListener);
    }

    @Override
    public long getLastAccessTime() {
        return userManager.getLastUpdateTime();
    }
}
