/*
 * Keeps the current user account. It logs in through UserNetController, parses the JSON reply into
 * a UserInfo and hands the result to waiting callers. Outside debug mode, a fetch within 30
 * minutes of the last save uses the copy kept in MMKV and marks one server refresh as pending; a
 * failed request also falls back to that copy when one exists. fetchUserInfo queues one-shot
 * success and error listeners while a request runs, and addListener registers lasting
 * UserInfoCallback listeners; handleLoginResult and onLoginError deliver to both but clear only
 * the one-shot queues. Creation time, second attribution time and the account JSON with its save
 * time are kept in MMKV across restarts.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserManager {

    /**
     * MMKV instance id under which every key below is stored.
     */
    private static final String USER_INFO_MMKV_ID = "USER_INFO";

    private static final String USER_INFO_BEAN_KEY = "USER_INFO_BEAN";
    /**
     * Milliseconds from System.currentTimeMillis at the last saveUserInfo; fetchUserInfo reads it
     * for the 30-minute check.
     */
    private static final String USER_INFO_BEAN_LAST_TIME_KEY = "USER_INFO_BEAN_LAST_TIME";

    private static final String USER_INFO_CTIME_KEY = "USER_INFO_CTIME";

    private static final String USER_SECOND_ATTRIBUTION_TIME_KEY = "USER_SECOND_ATTRIBUTION_TIME";

    /**
     * Set by a server or cached login or by a bind reply. While it is non-null, fetchUserInfo and
     * addListener answer at once instead of starting a request.
     */
    private UserInfo userInfo;
    /**
     * One-shot callbacks for the fetch in flight; a non-empty list on either side means a request
     * is already running. Copy-on-write lists iterate over a snapshot, so adding during delivery
     * does not disturb the loop.
     */
    private final List<Response2.ResponseListener<UserInfo>> successCallbacks;
    private final List<Response2.ErrorListener> failCallbacks;
    private final UserNetController store;
    /**
     * Set when a server login fails with no usable cached copy, after which addListener reports
     * failure at once. Each new network fetch clears it.
     */
    private boolean loginFailed = false;

    /**
     * 用户账户创建时间
     */
    private long createTime;
    /**
     * 第二次归因时间
     */
    private long secondAttributionTime;

    /**
     * Set when login came from the cached copy; refreshUserInfo consumes it to send a single
     * server request.
     */
    private boolean pendingRefresh = false;

    /**
     * Lasting callbacks. Nothing here removes them, so each one hears every later login outcome.
     */
    private List<UserInfoCallback> listeners;

    /**
     * 微信是否已绑定
     */
    private boolean weixinBound;
    /**
     * 支付宝是否已绑定
     */
    private boolean aliBound;

    public UserManager(Context context) {
        store = new UserNetController(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        failCallbacks = new CopyOnWriteArrayList<>();

        // Only the two timestamps load here, and a missing key decodes as 0. The cached account
        // JSON is read later in fetchUserInfo or after a failed request.
        MMKV mmkv = MMKVFactory.getMMKV(USER_INFO_MMKV_ID);
        createTime = mmkv.decodeLong(USER_INFO_CTIME_KEY);
        secondAttributionTime = mmkv.decodeLong(USER_SECOND_ATTRIBUTION_TIME_KEY);

        listeners = new CopyOnWriteArrayList<>();
    }

    public void queryWxUserInfo(final Response2.ResponseListener<UserInfo> listener, final Response2.ErrorListener errorListener) {
        // Does not touch the login state: the parsed UserInfo goes only to listener and is never
        // stored in userInfo.
        store.queryWxUserInfo(response -> {
                    if (listener != null) {
                        listener.onResponse(JSON.parseObject(response.toString(), UserInfo.class));
                    }
                },
                error -> {
                    // Errors are logged only when an errorListener is present.
                    if (errorListener != null) {
                        Logger2.warn("", "queryWxUserInfo error : " + error.getMessage());
                        errorListener.onErrorResponse(error);
                    }
                }
        );
    }

    public void addListener(UserInfoCallback userInfoCallback) {
        // 结果已回调，直接触发回调后返回
        if (userInfo != null) {
            // The callback fires now and is not registered, so it will not hear later logins.
            userInfoCallback.onSuccess(userInfo);
            return;
        }

        // A failed login is reported at once, again without registering the callback.
        if (loginFailed) {
            userInfoCallback.onFail("");
            return;
        }

        if (listeners != null) {
            listeners.add(userInfoCallback);
        }
    }

    public void setAliUserId(String aliUserId) {
        // Null or empty ids are ignored, as is a call before any account is loaded. Nothing is
        // saved to MMKV, so the change lasts only until userInfo is replaced.
        if (TextUtils.isEmpty(aliUserId)) {
            return;
        }
        if (this.userInfo != null) {
            userInfo.setAliUserId(aliUserId);
            userInfo.setBindAliFlag(true);

            aliBound = true;
        }
    }

    /**
     * 保存用户信息
     *
     * @param userInfo 用户账户信息
     */
    private void saveUserInfo(final UserInfo userInfo) {
        // 设置deviceId
        userInfo.setDeviceId(SceneAdSdk.getDeviceId(SceneAdSdk.getApplication()));
        // The device id is stamped first so that readCachedUserInfo can reject a copy saved on
        // another device. The write is posted through MainThreadExecutor and the object is
        // serialized when the task runs, so the stored JSON and save time may land after this
        // method returns.
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = MMKVFactory.getMMKV(USER_INFO_MMKV_ID);
                mmkv.encode(USER_INFO_BEAN_KEY, JSON.toJSONString(userInfo));
                mmkv.encode(USER_INFO_BEAN_LAST_TIME_KEY, System.currentTimeMillis());
            }
        });
    }

    /**
     * 保存创建时间
     *
     * @param ctime 创建时间
     */
    private void saveCreateTime(long ctime) {
        // A ctime of 0 is ignored, keeping the value stored earlier.
        if (ctime == 0) {
            return;
        }
        this.createTime = ctime;
        MMKV mmkv = MMKVFactory.getMMKV(USER_INFO_MMKV_ID);
        mmkv.encode(USER_INFO_CTIME_KEY, this.createTime);
    }

    public void setSecondAttributionTime(long secondAttributionTime) {
        // As with the creation time, 0 leaves the stored value unchanged.
        if (secondAttributionTime == 0) {
            return;
        }
        this.secondAttributionTime = secondAttributionTime;
        MMKV mmkv = MMKVFactory.getMMKV(USER_INFO_MMKV_ID);
        mmkv.encode(USER_SECOND_ATTRIBUTION_TIME_KEY, this.secondAttributionTime);
    }

    public void updateDigitalUnionId(String digitalUnionId, final Response2.ResponseListener<JSONObject> listener, final Response2.ErrorListener errorListener) {
        // With no account loaded, including after a failed login, errorListener is answered and no
        // request is sent.
        if (userInfo == null) {
            //未登陆、或登陆失败时，不更新字段
            errorListener.onErrorResponse(new VolleyError("未登陆、或登陆失败时，不更新字段"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("digital_union_id", digitalUnionId);
        // Only this one field is sent, and the reply is not applied to the local userInfo.
        store.updateUserFields(params, listener, errorListener);
    }

    public void updateAntiyId(final String antiyId, final Response2.ResponseListener<JSONObject> listener, final Response2.ErrorListener errorListener) {
        if (userInfo == null) {
            //未登陆、或登陆失败时，不更新字段
            errorListener.onErrorResponse(new VolleyError("未登陆、或登陆失败时，不更新字段"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("antiy_id", antiyId);
        // Same path as updateDigitalUnionId, carrying the antiy_id field instead.
        store.updateUserFields(params,
                listener,
                errorListener
        );
    }

    /**
     * 通过微信授权登录返回的信息绑定用户账户
     *
     * @param iconUrl  微信头像
     * @param nickName 微信昵称
     * @param openId   微信openId
     * @param unionId  微信unionId
     */
    public void bindWeChat(@NonNull final String iconUrl, @NonNull final String nickName, @NonNull final String openId, @NonNull final String unionId) {
        // Skipped when the last login or bind reply already showed WeChat as bound.
        if (weixinBound) {
            Logger2.info("", "");
            return;
        }

        // On success the server reply replaces the whole account; a failure is only logged. In
        // both cases the caller gets no result.
        store.bindWeChat(iconUrl,
                nickName,
                openId,
                unionId,
                new Response2.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onBindWeChatResponse(response);
                    }
                },
                new Response2.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger2.error("", "bindWeChat fail : " + error.getMessage());
                    }
                });
    }

    /**
     * 通过微信授权登录返回的信息绑定用户账户
     * 如果参数为 null，则回调 {@link Response2.ErrorListener} 通知绑定失败
     * 如果绑定成功，在{@link Response2.ResponseListener} 回调中返回用户最新信息
     *
     * @param wxLoginResult {@link WxLoginResult}
     * @param listener      接口回调成功处理
     * @param errorListener 接口回调失败处理
     */
    public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, final Response2.ResponseListener<UserInfo> listener, final Response2.ErrorListener errorListener) {
        if (wxLoginResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("接口请求参数为空"));
            }
            return;
        }
        // Missing WeChat profile data sends an empty nickname and icon instead of failing; openId
        // and unionId are passed as given.
        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        String nickName = (userInfo == null ? "" : userInfo.getNickName());
        String iconUrl = (userInfo == null ? "" : userInfo.getIconUrl());
        // Unlike bindWeChat, this runs even when WeChat is already bound, and it passes the
        // outcome to the caller's listeners.
        store.bindWeChat(iconUrl,
                nickName,
                wxLoginResult.getOpenId(),
                wxLoginResult.getUnionId(),
                new Response2.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onBindWeChatInfoResponse(listener, response);
                    }
                },
                new Response2.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger2.error("", "bindWeChatInfoToAccount fail : " + error.getMessage());
                        if (errorListener != null) {
                            errorListener.onErrorResponse(error);
                        }
                    }
                });
    }

    public void refreshUserInfo() {
        // 使用缓存登录后，再向服务端刷新一次
        if (pendingRefresh) {
            // Cleared before the request, so repeated calls send at most one refresh. A failed
            // refresh is dropped and not retried.
            pendingRefresh = false;
            store.requestUserInfo(new Response2.ResponseListener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Changes the account in memory only: nothing is saved to MMKV and no
                            // listener is notified.
                            updateUserInfo(response);
                        }
                    },
                    new Response2.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
        }
    }

    public long getAttributionTime() {
        // For example, a second time of 0 with createTime 1000 gives 1000, while a second time of
        // 2000 takes precedence.
        if (this.secondAttributionTime > 0) {
            return this.secondAttributionTime;
        }
        return this.createTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /** When the account was last kept from the backend (ms), 0 before the first time. */
    public long getLastUpdateTime() {
        return MMKVFactory.getMMKV(USER_INFO_MMKV_ID).decodeLong(USER_INFO_BEAN_LAST_TIME_KEY);
    }

    public boolean isAliBound() {
        return aliBound;
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }

    public void fetchUserInfo(final Response2.ResponseListener<UserInfo> listener, final Response2.ErrorListener errorListener) {

        // 结果已回调，直接触发回调后返回
        if (userInfo != null) {
            if (listener != null) {
                listener.onResponse(userInfo);
            }
            return;
        }

        // Empty queues mean no fetch is in flight, so this caller is queued and the method goes on
        // to start one. Otherwise the caller is only queued and the running fetch will answer it.
        if (successCallbacks.isEmpty() && failCallbacks.isEmpty()) {
            if (listener != null) {
                successCallbacks.add(listener);
            }
            if (errorListener != null) {
                failCallbacks.add(errorListener);
            }
        } else {
            if (listener != null) {
                successCallbacks.add(listener);
            }
            if (errorListener != null) {
                failCallbacks.add(errorListener);
            }
            Logger2.info(null, "登录中,等待回调");
            return;
        }

        // Debug mode always goes to the server.
        if (!SceneAdSdk.isDebugMode()) {
            // 缓存保存未超过30分钟时，直接使用缓存
            UserInfo localUserInfo = readCachedUserInfo();
            MMKV mmkv = MMKVFactory.getMMKV(USER_INFO_MMKV_ID);
            long lastUpdateTime = mmkv.decodeLong(USER_INFO_BEAN_LAST_TIME_KEY);
            // For example, a copy saved 29 minutes ago is used and a refresh is left pending. A
            // copy saved 31 minutes ago, or a save time of 0, leads to a network request.
            if (localUserInfo != null && System.currentTimeMillis() - lastUpdateTime < 30 * 60 * 1000L) {
                Logger2.info(null, "");
                pendingRefresh = true;
                handleLoginResult(localUserInfo, true);
                return;
            }
        }
        // Cleared so that addListener calls made during this request are queued instead of failing
        // at once.
        loginFailed = false;

        // 网络请求
        store.requestUserInfo(response -> {
                    onLoginResponse(response);
                },
                error -> {
                    onLoginError(error);
                });
    }

    /**
     * Shared end point for server and cached logins. With isLocal true it skips the server time,
     * the duplicate-check reset and the save, because the data came from storage.
     */
    private void handleLoginResult(UserInfo currentUserInfo, boolean isLocal) {
        // A null parse still overwrites userInfo. No success callback then runs, queued error
        // listeners are dropped unanswered, and lasting listeners get onSuccess(null).
        this.userInfo = currentUserInfo;
        if (this.userInfo != null) {
            // 更新状态机
            ServiceStateManager.getInstance().setLoginState(true);
            // 初始化用户信息
            weixinBound = this.userInfo.isBindWeixinFlag();
            aliBound = this.userInfo.isBindAliFlag();
            if (!isLocal) {
                // 保存服务器时间
                TimeUtils2.setServerTime(this.userInfo.getCurrentTimeStamp());

                // 重置广告素材防重策略
                AdMaterialDuplicateChecker.initWindControlData();

                saveCreateTime(this.userInfo.getCtime());
                saveUserInfo(this.userInfo);
            }

            UserLoginNotifier.getInstance().onUserInfoReady();

            for (Response2.ResponseListener<UserInfo> callback : successCallbacks) {
                if (callback != null) {
                    callback.onResponse(userInfo);
                }
            }
        }
        // 回调后要清理队列的监听器，下次登录时还会重新创建
        successCallbacks.clear();
        failCallbacks.clear();

        // 回调在 failCallbacks 清理后执行
        if (listeners != null) {
            for (UserInfoCallback listener : listeners) {
                listener.onSuccess(userInfo);
            }
        }
    }

    @Nullable
    private UserInfo readCachedUserInfo() {
        try {
            MMKV mmkv = MMKVFactory.getMMKV(USER_INFO_MMKV_ID);
            String userInfoStr = mmkv.decodeString(USER_INFO_BEAN_KEY);
            // Reads the JSON written by saveUserInfo.
            if (!TextUtils.isEmpty(userInfoStr)) {
                UserInfo localUserInfo = JSON.parseObject(userInfoStr, UserInfo.class);
                // A copy stamped with another device's id is rejected; a copy with no device id is
                // accepted.
                if (!TextUtils.isEmpty(localUserInfo.getDeviceId()) && !localUserInfo.getDeviceId().equals(SceneAdSdk.getDeviceId(SceneAdSdk.getApplication()))) {
                    return null;
                }
                // Replaces the saved timestamp with the local clock. A cached login does not pass
                // it to TimeUtils2.
                localUserInfo.setCurrentTimeStamp(System.currentTimeMillis());
                return localUserInfo;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 登陆失败处理
     *
     * @param error 返回错误信息
     */
    private void onLoginError(VolleyError error) {
        // A cached copy of any age turns the failure into a login, since the 30-minute limit is
        // not checked here. pendingRefresh is not set, so no refresh follows.
        UserInfo localUserInfo = readCachedUserInfo();
        if (localUserInfo != null) {
            handleLoginResult(localUserInfo, true);
        } else {
            // With no cached copy the failure holds until the next network fetch clears it.
            loginFailed = true;
            // 更新状态机
            ServiceStateManager.getInstance().setLoginState(false);
            // 进行回调
            for (Response2.ErrorListener errorListener : failCallbacks) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
            if (listeners != null) {
                for (UserInfoCallback listener : listeners) {
                    // Lasting listeners stay registered and will also hear a later successful
                    // login.
                    listener.onFail(error.getMessage());
                }
            }
        }

        // 回调后要清理队列的监听器，下次登录时还会重新创建
        successCallbacks.clear();
        failCallbacks.clear();
    }

    /**
     * 登陆成功处理
     *
     * @param response 返回参数
     */
    private void onLoginResponse(JSONObject response) {
        // The parsed reply goes through handleLoginResult as a server result, so it is saved and
        // the server time is applied.
        UserInfo serverUserInfo = JSON.parseObject(response.toString(), UserInfo.class);
        handleLoginResult(serverUserInfo, false);
    }

    private void onBindWeChatResponse(JSONObject response) {
        Logger2.info("", "bindWeChat response : " + response);
        // The reply replaces the whole account and is saved with a new save time, which restarts
        // the 30-minute cache window. Neither the queued callbacks nor the lasting listeners are
        // notified.
        this.userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(this.userInfo);
        saveCreateTime(this.userInfo.getCtime());
        // weixinBound only ever turns true here, never back to false.
        if (this.userInfo != null && this.userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    /**
     * Handles the reply as onBindWeChatResponse does, then passes the new account to the caller's
     * listener.
     */
    private void onBindWeChatInfoResponse(Response2.ResponseListener<UserInfo> listener, JSONObject response) {
        Logger2.info("", "bindWeChatInfoToAccount response : " + response);
        this.userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(this.userInfo);
        saveCreateTime(this.userInfo.getCtime());
        if (this.userInfo != null && this.userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (listener != null) {
            listener.onResponse(userInfo);
        }
    }

    /**
     * 更新本地用户信息
     */
    private void updateUserInfo(JSONObject response) {
        UserInfo serverUserInfo = JSON.parseObject(response.toString(), UserInfo.class);
        // A null parse leaves the current account untouched. Otherwise, unlike a network login,
        // nothing is saved, and createTime, the callbacks and the login state are left alone.
        if (serverUserInfo != null) {
            // 更新
            this.userInfo = serverUserInfo;
            weixinBound = serverUserInfo.isBindWeixinFlag();
            aliBound = this.userInfo.isBindAliFlag();
            // The reply's timestamp becomes the server time, as in a network login.
            TimeUtils2.setServerTime(this.userInfo.getCurrentTimeStamp());
        }
    }
}
