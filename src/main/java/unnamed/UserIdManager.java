/*
 * Initializes the Main query-ID library with the app key and requests an ID asynchronously. The
 * returned ID is validated, with one retry on failure, and the result is reported to the
 * configured listener. A changed ID is uploaded through UserService. If user info is not loaded
 * yet, the ID waits in pendingUserId until flushPendingUserId is called. context is set only by
 * init, and every later callback uses it, so init comes first.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import org.json.JSONObject;

/**
 * 管理数盟ID获取、存储和上传逻辑
 */
public class UserIdManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile UserIdManager instance;
    private Context context;
    private String pendingUserId;
    /**
     * Never reset, so it counts failures for the life of the instance: the first failure retries,
     * and the second is reported as final.
     */
    private int retryCount = 0;  // 获取数盟ID失败后会重试一次

    private void requestQueryId() {
        // The result arrives through the lambda, which hands it to onQueryIdResult.
        Main.getQueryID(context, SceneAdSdk.getAppId(), null, 1, queryId -> onQueryIdResult(queryId));
    }

    public static UserIdManager getInstance() {
        if (instance == null) {
            synchronized (UserIdManager.class) {
                if (instance == null) {
                    instance = new UserIdManager();
                }
            }
        }
        return instance;
    }

    private void onQueryIdResult(String queryId) {
        boolean isSuc = true;
        // A valid ID must be non-empty and, after trimming, contain at least one character other
        // than '0'. "000" and "   " both fail, while "0a0" passes.
        if (TextUtils.isEmpty(queryId)) {
            isSuc = false;
        } else {
            char[] charArray = queryId.trim().toCharArray();
            boolean zeroFlag = false;
            for (char c : charArray) {
                if (c != '0') {
                    zeroFlag = true;
                    break;
                }
            }
            if (!zeroFlag) {
                isSuc = false;
            }
        }
        Logger2.info("ygsdk_USER", "获取数盟ID：" + queryId);
        if (!isSuc) {
            Logger2.error("ygsdk_USER", "获取数盟ID失败，请检查1、网络是否可用；2、打包是否压缩so；3、是否在数盟平台配置该应用；4、更换包名新开通后需卸载重装");
            if (SceneAdSdk.isDebugMode() && DeviceInfo.canShowMessage(context)) {
                DialogUtils.showMessage(context, "获取数盟ID失败，请检查1、网络是否可用；2、打包是否压缩so；3、是否在数盟平台配置该应用；4、更换包名新开通后需卸载重装", true);
            }
            retryCount++;
            // On the first failure a new request is made and the method returns early, so the
            // listener and AdLogger hear only about the retry's outcome.
            if (retryCount <= 1) {  //失败后会重试一次
                requestQueryId();
                return;
            }
        } else {
            Logger2.info("ygsdk_USER", "获取数盟ID成功");
            handleQueryId(queryId);
        }
        // The listener gets the track builder's current ID rather than queryId itself.
        ResultCallback callback = SceneAdSdk.getConfig().getShumengInitListener();
        if (callback != null) {
            callback.onResult(isSuc, SceneAdSdk.getTrackBuilder().getCdId());
        }
        AdLogger.logUnionResult(isSuc);
    }

    private void onUserUpdateSuccess(String queryId, JSONObject jsonObject) {
        // The ID is saved under key_cdid_record only after the server accepts it, and init reads
        // it back on the next start.
        PrefsStore store = new PrefsStore(context, "scenesdkother");
        store.putString("key_cdid_record", queryId);
        Logger2.info("ygsdk_USER", "更新用户数盟ID成功");
    }

    /**
     * 处理获取到的数盟ID
     */
    private void handleQueryId(String queryId) {
        String preQueryId = SceneAdSdk.getTrackBuilder().getCdId();
        // An ID equal to the track builder's is neither counted nor uploaded. If user info is
        // missing, only the latest ID is kept for later.
        if (!queryId.equals(preQueryId)) {
            SceneAdSdk.profileIncrement(queryId);
            if (ServiceLocator.getService(UserService.class).getUserInfo() == null) { //没有获取到user字段需要等待user获取成功
                Logger2.warn("ygsdk_USER", "数盟ID 等待user");
                pendingUserId = queryId;
                return;
            }
            uploadUserId(queryId);
        } else {
            Logger2.warn("ygsdk_USER", "数盟ID 没有发生变化，不更新用户字段");
        }
    }

    /**
     * 执行用户数盟ID上传逻辑
     */
    private void uploadUserId(String queryId) {
        // On failure only networkResponse is logged and nothing is saved, so the upload is
        // attempted again only when a later query returns an ID that differs.
        ServiceLocator.getService(UserService.class).updateCdid(queryId, response -> onUserUpdateSuccess(queryId, response), error -> Logger2.info("ygsdk_USER", "更新用户数盟ID失败：" + error.networkResponse));
    }

    /**
     * 获取到user信息后执行待上传的用户数盟ID
     */
    public void flushPendingUserId() {
        // The pending ID is uploaded once and then cleared. A null or empty value does nothing.
        if (!TextUtils.isEmpty(pendingUserId)) {
            uploadUserId(pendingUserId);
            pendingUserId = null;
        }
    }

    public void init(Application application, YGSdkParams sdkParams) {
        String appKey = sdkParams.getShuMengAppKey();
        // Without an app key the listener gets (false, null), context stays unset, and no query is
        // made.
        if (TextUtils.isEmpty(appKey)) {
            ResultCallback callback = sdkParams.getShumengInitListener();
            if (callback != null) {
                callback.onResult(false, null);
            }
            Logger2.warn(null, "未配置数盟AppKey，不初始化数盟SDK");
            return;
        }
        context = application;
        // 读取本地缓存的数盟ID
        PrefsStore store = new PrefsStore(application, "scenesdkother");
        // An ID cached from an earlier successful upload is passed to profileIncrement before the
        // new query starts.
        String cdId = store.getString("key_cdid_record");
        if (!TextUtils.isEmpty(cdId)) {
            SceneAdSdk.profileIncrement(cdId);
        }
        // Main.init runs before setConfig and before getQueryID is called by requestQueryId.
        Main.init(application, appKey);
        Main.setConfig("pkglist", "1");
        Main.setConfig("cdlmt", "1");
        requestQueryId();
    }
}
