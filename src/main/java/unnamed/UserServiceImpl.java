package unnamed;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's account of this device: asked of the SDK's user service (which creates it on first
 * ask), kept in memory, and told to the user listeners when it changes.
 */
public class UserServiceImpl implements UserService {
    private final List<UserChangeListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private volatile UserInfo userInfo;

    @Override
    public void init(Application application) {
        this.application = application;
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void requestUserInfo(Response2.ResponseListener<UserInfo> listener, Response2.ErrorListener errorListener) {
        NetRequest.builder(application)
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), AccountNetModel.SERVICE, "/api/user/info"))
                .setRequestObject(new JSONObject())
                .setSuccessListener(response -> {
                    lastAccessTime = System.currentTimeMillis();
                    keepUser(response, listener);
                })
                .setErrorListener(errorListener)
                .build()
                .request();
    }

    @Override
    public void addUserListener(UserChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Keeps the account of a user answer, uploads a shuzilm id that waited for it, tells the user
     * listeners, then the caller.
     */
    private void keepUser(JSONObject response, Response2.ResponseListener<UserInfo> listener) {
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
        userInfo = info;
        UserIdManager.getInstance().flushPendingUserId();
        for (UserChangeListener userListener : listeners) {
            userListener.onUserChanged(info);
        }
        if (listener != null) listener.onResponse(info);
    }

    @Override
    public void updateCdid(String cdid, Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("cdid", cdid);
        } catch (org.json.JSONException ignored) {
        }
        NetRequest.builder(application)
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), AccountNetModel.SERVICE, "/api/user/updateCdid"))
                .setRequestObject(body)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .build()
                .request();
    }

    /** As UserManager.bindWeChatInfoToAccount: a null result fails at once; the bound account replaces the kept one. */
    @Override
    public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response2.ResponseListener<UserInfo> listener,
                                        Response2.ErrorListener errorListener) {
        if (wxLoginResult == null) {
            if (errorListener != null) errorListener.onErrorResponse(new VolleyError("接口请求参数为空"));
            return;
        }
        WxLoginResult.UserInfo wxUser = wxLoginResult.getUserInfo();
        new UserNetController(application).bindWeChat(wxUser == null ? "" : wxUser.getIconUrl(),
                wxUser == null ? "" : wxUser.getNickName(), wxLoginResult.getOpenId(), wxLoginResult.getUnionId(),
                response -> keepUser(response, listener), errorListener);
    }

    private volatile long lastAccessTime;

    @Override
    public long getLastAccessTime() {
        return lastAccessTime;
    }
}
