/*
 * Static entry point that holds SDK-wide state (application, config, init flags, token, buffered
 * channel, a shared TrackBuilder) and forwards public calls to services from ServiceLocator or to
 * singletons. Startup has two stages. initWithConfig runs the early component setup and raises
 * pendingInit. initSdk runs the full setup, sets initialized, clears pendingInit and replays any
 * channel buffered by setChannel. Entry points either warn and return, accept the pendingInit
 * stage, or throw through checkInitialized. Main-process-only work is gated by comparing the
 * cached process name with the package name.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import org.greenrobot.eventbus.EventBus;
import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.talratra.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.log.LogConfigE;
import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.talratra.guang.convert.Convert;
import com.talratra.guang.ext.NetworkReceiver;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdSdk {

    /**
     * Returned by getStatus when no config is set; isStatusReady treats this value as not ready,
     * including when config.getNetMode() itself returns it.
     */
    private static final int STATUS_NONE = 1;

    private static final int STATUS_ACTIVE = 2;

    private static boolean flagSet;

    /**
     * Set to true near the end of initSdk. checkInitialized, the service getters, the preload
     * calls and setChannel's buffering all test it.
     */
    private static boolean initialized;

    /**
     * Replaced as a whole by setTokenInfo; hasToken also needs its token string to be non-empty.
     */
    private static TokenInfo tokenInfo;

    /**
     * Null until setConfig, initWithConfig or initSdk runs. Several getters guard against null,
     * but getAppKey, getSignatureParams, requestOaid, requestDeviceImei and initComponents
     * dereference it directly, so they need it set.
     */
    private static YGSdkParams config;

    /**
     * Assigned by initCore, initWithConfig and initSdk; getApplication falls back to
     * Utils.getApp() while it is null.
     */
    private static Application application;

    private static String exp2Param;

    private static LoginCallback loginCallback;

    /**
     * Raised just before initWithConfig runs initComponents and cleared by initSdk. Tracking and
     * profile calls accept this state as well as full initialization.
     */
    private static boolean pendingInit;

    /**
     * Cache for readProcessName; an empty result is looked up again on the next call.
     */
    private static String processName;

    /**
     * One shared builder. userProfile, profileAppend and profileIncrement all mutate and return
     * this same instance, and getDeviceId reads its distinct id.
     */
    private static TrackBuilder trackBuilder = new TrackBuilder();

    /**
     * Holds the latest channel passed to setChannel before initialization; an earlier buffered
     * value is overwritten.
     */
    private static String pendingChannel = null;

    private SceneAdSdk() {
    }

    public static void setConfig(YGSdkParams ygSdkParams) {
        config = ygSdkParams;
    }

    /**
     * The login type is fixed at 1. The call needs ServiceLocator to return a LoginModule, so it
     * belongs after initialization.
     */
    public static void loginWithCallback(Context context, LoginCallback callback) {
        LoginModule loginModule = ServiceLocator.getService(LoginModule.class);
        loginModule.login(context, 1, callback);
    }

    /**
     * Returns null when there is no UserService or no cached user info.
     */
    public static String getAliUserId2() {
        UserService userService = ServiceLocator.getService(UserService.class);
        if (userService != null && userService.getUserInfo() != null) return userService.getUserInfo().getAliUserId();
        return null;
    }

    public static String getUserId() {
        UserService userService = ServiceLocator.getService(UserService.class);
        if (userService != null) {
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) return userInfo.getUserId();
        }
        return null;
    }

    public static LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Returns without a request whenever LogoutManager.isActive() is true, the same flag
     * isPrivacyAgreed reports. The login callback is read when the response arrives, so a callback
     * set after the request still receives it. Success forwards the UserInfo and failure forwards
     * null.
     */
    private static void createAccount() {
        if (LogoutManager.getInstance().isActive()) return;
        UserService userService = ServiceLocator.getService(UserService.class);
        userService.requestUserInfo(
                new Response2.ResponseListener<UserInfo>() {
                    @Override
                    public void onResponse(UserInfo userInfo) {
                        Logger2.debug("ygsdk_USER", "login result : " + userInfo.toString());
                        Logger2.debug("ygsdk_USER", "账号创建成功 : " + userInfo.toString());
                        if (SceneAdSdk.getLoginCallback() != null) {
                            SceneAdSdk.getLoginCallback().onUserInfo(userInfo);
                        }
                    }
                },
                new Response2.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger2.error("ygsdk_USER", "账号创建失败 : " + error.getMessage());
                        if (SceneAdSdk.getLoginCallback() != null)
                            SceneAdSdk.getLoginCallback().onUserInfo(null);
                    }
                });
    }

    public static void registerPlugin(String name, PluginHandler callback) {
        AdSourceManager.getInstance().register(name, callback);
    }

    /**
     * When AuthService is missing, a non-null callback is answered synchronously with failure,
     * code "-9999" and an empty JSON object, and the service is never called.
     */
    public static void fetchAccountInfo(String token, AuthService.AuthCallback callback) {
        AuthService authService = ServiceLocator.getService(AuthService.class);
        if (authService == null) {
            if (callback != null) {
                callback.onResult(false, "-9999", "初始化服务异常", new JSONObject());
            }
            return;
        }
        authService.fetchAccount(token, callback);
    }

    /**
     * Same missing-service fallback as fetchAccountInfo.
     */
    public static void requestAuthToken(String token, String type, AuthService.AuthCallback callback) {
        AuthService authService = ServiceLocator.getService(AuthService.class);
        if (authService == null) {
            if (callback != null) {
                callback.onResult(false, "-9999", "初始化服务异常", new JSONObject());
            }
            return;
        }
        authService.requestToken(token, type, callback);
    }

    /**
     * isDebug is forwarded as the isInitCore flag of LogoutManager.init, and isInner is always
     * true.
     */
    public static void initApp(Application application, boolean isDebug) {
        SceneAdSdk.initCore(application, isDebug, true);
    }

    /**
     * Stores the application and initializes LogoutManager only. config, pendingInit and
     * initialized stay as they were.
     */
    public static void initCore(Application application, boolean isInitCore, boolean isInner) {
        SceneAdSdk.application = application;
        LogoutManager.getInstance().init(isInitCore, isInner);
    }

    public static void bindActivity(Activity activity) {
        LogoutManager.getInstance().attach(activity);
    }

    /**
     * Returns null until initSdk has finished, even if ServiceLocator could already supply the
     * service.
     */
    @Nullable
    public static OtherService getOtherService() {
        if (!isInitialized()) {
            return null;
        }
        OtherServiceImpl otherService = ServiceLocator.getService(OtherServiceImpl.class);
        if (otherService != null) {
            return otherService;
        }
        return null;
    }

    /**
     * Same initialized gate as getOtherService.
     */
    @Nullable
    public static FunctionInnerBuy getInnerBuyService() {
        if (!isInitialized()) {
            return null;
        }
        InnerBuyService innerBuyService = ServiceLocator.getService(InnerBuyService.class);
        if (innerBuyService != null) {
            return innerBuyService;
        }
        return null;
    }

    @Deprecated
    public static void cancelAdRequest() {
        ServiceStateManager.getInstance().reportStatus(6);
    }

    /**
     * The application is stored before the process check, so getApplication works even in a
     * process that is then skipped. initComponents runs only when initSdk has not completed. OAID
     * is requested only in the main process, only when the config asks for it, and only when
     * PrivacyGate is not limited.
     */
    @MainThread
    public static void initWithConfig(Application application, YGSdkParams initParams) {
        SceneAdSdk.application = application;
        if (!isAllowedProcess(application)) return;
        SceneAdSdk.config = initParams;
        Logger2.setDebug(initParams.isDebug());
        ContextInitializer.init(application);
        ServiceStateManager.getInstance().init();
        // Device info is read only when PrivacyGate does not report a restriction.
        if (!PrivacyGate.INSTANCE.isRestricted()) {
            DeviceInfo.init(SceneAdSdk.application);
        }
        if (!initialized) {
            pendingInit = true;
            initComponents();
        }
        AdLogger.logPreInit(LogoutManager.getInstance().isActive());
        if (isMainProcess(SceneAdSdk.application)) {
            if (initParams != null && initParams.isNeedInitOaid() && !PrivacyGate.INSTANCE.isLimited())
                requestOaid();
            if (initParams != null) createAccount();
        }
    }

    /**
     * "InfoClear" only when a config exists and has MTrack tracking disabled; with no config the
     * result is "Default".
     */
    public static String getPrivacyMode() {
        if (config != null && !config.isEnableMTrack()) {
            return "InfoClear";
        }
        return "Default";
    }

    /**
     * Always runs initApp first, then returns if a previous call completed, so repeat calls only
     * re-run initApp.
     */
    @MainThread
    public static void initSdk(Application application, YGSdkParams initParams) {
        initApp(application, false);
        if (initialized) return;
        // In debug mode a non-empty channel must parse as an int. For example, "abc" throws
        // NumberFormatException and aborts init, while "123" passes.
        if (initParams.isDebug()) {
            // 调试模式下渠道号必须是数字
            String channel = initParams.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                Integer.parseInt(channel);
            }
        }
        Utils.init(application);
        SceneAdSdk.application = application;
        Logger2.setDebug(initParams.isDebug());
        SceneAdSdk.config = initParams;
        ContextInitializer.init(application);
        SdkInitializer.init(application);
        SystemClock.currentThreadTimeMillis();
        // Processes rejected by isAllowedProcess stop here after Utils, ContextInitializer and
        // SdkInitializer have run, and initialized stays false.
        if (!isAllowedProcess(application)) return;
        disableHiddenApiWarning();
        ServiceStateManager.getInstance().init();
        DeviceInfo.init(SceneAdSdk.application);
        // Skips the component setup that initWithConfig already performed.
        if (!SceneAdSdk.pendingInit) {
            initComponents();
        }
        ReportManager.getInstance().init(SceneAdSdk.application, initParams);
        AdLogger.logInit(initParams);
        AdSdkManager.init();
        SharedPoolConfig.getInstance().prepare();
        SharedPoolConfig.getInstance().preload();
        SharedPoolConfig.getInstance().reset();
        AdModuleInitializer.init(SceneAdSdk.application);
        AdSourceManager.configure(initParams);
        // Must come before flushPendingChannel; otherwise setChannel would see initialized as
        // false and buffer the channel again instead of storing it.
        SceneAdSdk.initialized = true;
        SceneAdSdk.pendingInit = false;
        if (isMainProcess(SceneAdSdk.application)) {
            MmkvStore.getInstance(application).init();
            ProcessLifecycleObserver.init();
            initAsync(application);
            DeviceCollector.collect(SceneAdSdk.application);
            PushInitializer.getInstance().init(application);
            new NetworkReceiver(application).register();
        }
        // A negative value leaves the ConfigRequester delay untouched, while zero is passed on.
        if (initParams.getMaxAdCacheMinute() >= 0) {
            ConfigRequester.getInstance().setDelay(initParams.getMaxAdCacheMinute());
        }
        flushPendingChannel();
        StartupCoordinator.getInstance().start();
        if (isDebugMode()) {
            DebugHelper.init(application);
            AppInstallHelper.init(application);
        }
        new LaunchHelper().launch(application);
    }

    /**
     * Empty or null buffered values are ignored and left in place.
     */
    private static void flushPendingChannel() {
        if (!TextUtils.isEmpty(pendingChannel)) {
            setChannel(pendingChannel);
            pendingChannel = null;
        }
    }

    /**
     * Unlike the tracking calls, the preload entry points need full initialization; the
     * pendingInit stage is not enough.
     */
    public static void preloadAdSetting(boolean flag) {
        if (!isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 preLoadAd");
            return;
        }
        AdPreloader.getInstance().preloadSetting(flag);
    }

    public static void preloadAd() {
        if (!isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 preLoadAd");
            return;
        }
        AdPreloader.getInstance().preload();
    }

    public static void preloadHighEcpmAd() {
        if (!isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 preLoadHighEcpmPoolAd");
            return;
        }
        AdPreloader.getInstance().preloadHighEcpm();
    }

    public static String hashString(String input) {
        return HashUtil.md5(input);
    }

    /**
     * Works on MmkvStore; deleteCacheKey and getCacheLong use DeviceCacheStore instead.
     */
    public static void clearAllCache() {
        MmkvStore.getInstance(application).clear();
    }

    public static void removeCacheKey(String key) {
        MmkvStore.getInstance(application).remove(key);
    }

    public static void deleteCacheKey(String key) {
        DeviceCacheStore.getInstance().remove(key);
    }

    /**
     * Returns 0 when there is no UserService or no cached user info.
     */
    public static int getMustangUserNum() {
        UserService userService = ServiceLocator.getService(UserService.class);
        if (userService != null) {
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) return userInfo.getMustangUserNum();
        }
        return 0;
    }

    public static long getCacheLong(String key) {
        return DeviceCacheStore.getInstance().getLong(key);
    }

    public static void putCacheLong(String key, long value) {
        MmkvStore.getInstance(application).putLong(key, value);
    }

    public static void setCacheMonitor(int cacheMode, CacheCallback callback) {
        AdCacheMonitor.setCallback(cacheMode, callback);
    }

    public static void registerCacheObserver(@Nullable LifecycleOwner lifecycleOwner, @NonNull CacheObserver observer) {
        AdCacheMonitor.register(lifecycleOwner, observer);
    }

    public static void unregisterCacheObserver(@NonNull CacheObserver observer) {
        AdCacheMonitor.unregister(observer);
    }

    public static void startTask(int taskId) {
        ServiceStateManager.getInstance().runTask(taskId);
    }

    /**
     * Returns an empty string when no config is set.
     */
    public static String getProductId() {
        return config != null ? config.getPrdid() : "";
    }

    public static SdkHelper getSdkHelper() {
        return SdkHelper.getInstance();
    }

    public static Activity getTopActivity() {
        return ActivityMonitor.getTopActivity();
    }

    /**
     * Accepted once initWithConfig has started, before initSdk completes.
     */
    public static void registerSuperProperties(JSONObject jsonObject) {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 SceneAdSdk.registerSuperProperties");
            return;
        }
        TrackManager.getInstance().setSuperProperties(jsonObject);
    }

    public static void trackEvent(String action, JSONObject jsonObject) {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 SceneAdSdk.track");
            return;
        }
        TrackManager.getInstance().track(action, jsonObject);
    }

    /**
     * The returned builder is the shared instance, so settings made through any of these methods
     * are seen by every other caller.
     */
    public static TrackBuilder userProfile(String userId) {
        trackBuilder.setProfileKey(userId);
        return trackBuilder;
    }

    public static TrackBuilder profileAppend(String userId) {
        trackBuilder.appendKey(userId);
        return trackBuilder;
    }

    public static TrackBuilder profileIncrement(String userId) {
        trackBuilder.incrementKey(userId);
        return trackBuilder;
    }

    public static TrackBuilder getTrackBuilder() {
        return trackBuilder;
    }

    public static void profileSetProps(JSONObject jsonObject) {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 SceneAdSdk.profileSet");
            return;
        }
        TrackManager.getInstance().setProfile(jsonObject);
    }

    public static void profileSetOnceProps(JSONObject jsonObject) {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 SceneAdSdk.profileSetOnce");
            return;
        }
        TrackManager.getInstance().setProfileOnce(jsonObject, null, null);
    }

    public static String getExp2Param() {
        return exp2Param;
    }

    public static void setExp2Param(String exp2Param) {
        SceneAdSdk.exp2Param = exp2Param;
    }

    public static void registerListener(String key, ServiceListener listener) {
        ServiceStateManager.getInstance().bindListener(key, listener);
    }

    public static void addAdListener(AdListener adListener) {
        ServiceStateManager.getInstance().registerAdListener(adListener, false);
    }

    /**
     * Posts an EventMessage of type 0 on the default EventBus, with no initialization check.
     */
    public static void reportEvent(String eventType, String value) {
        EventBus.getDefault().post(new EventMessage(0, new EventPayload(eventType, value)));
    }

    /**
     * Only logs a warning when not initialized and still performs the check. ExecutionLimiter is
     * set to level 0 before the status request.
     */
    public static void checkAppUsable(Activity activity, OperationCallback statusCallback) {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 checkAppUnusable");
        }
        ExecutionLimiter.setLevel(0);
        OperationStatusManager.getInstance().checkStatus(statusCallback);
    }

    /**
     * Returns false, meaning not blocked, before initialization.
     */
    public static boolean checkAppUsableOffline() {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 checkAppUnusableOffline");
            return false;
        }
        OperationStatusManager operationStatusManager = OperationStatusManager.getInstance();
        return operationStatusManager.isBlocked();
    }

    /**
     * The listed codes are dropped without a report. For example, 10029 never reaches reportError,
     * while 10031 does.
     */
    public static void reportErrorCode(int errorCode, String msg) {
        if (errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 10 || errorCode == 10029 || errorCode == 10030) {
            return;
        }
        ServiceStateManager.getInstance().reportError(errorCode, msg);
    }

    public static void pauseService() {
        ServiceStateManager.getInstance().pause();
    }

    public static void showAdPageWithFlag(Activity activity, boolean flag, AdShowCallback adCallback) {
        AdPageOpener adPageOpener = ServiceLocator.getService(AdPageOpener.class);
        adPageOpener.openAdPage(activity, flag, adCallback);
    }

    /**
     * Same as showAdPageWithFlag with the flag fixed to true.
     */
    public static void showAdPage(Activity activity, AdShowCallback adCallback) {
        AdPageOpener adPageOpener = ServiceLocator.getService(AdPageOpener.class);
        adPageOpener.openAdPage(activity, true, adCallback);
    }

    public static boolean isPendingInit() {
        return pendingInit;
    }

    public static boolean isFlagSet() {
        return flagSet;
    }

    public static void openWebPage(Context context, String jsonSpec) {
        WebPageOpener.open(context, jsonSpec);
    }

    public static boolean isAppInstalled(String packageName) {
        return AppInstallHelper.isInstalled(application, packageName);
    }

    /**
     * If the first block throws JSONException, the object is returned holding only the fields
     * added so far. An empty device id gives empty strings for both signatures. A failure while
     * signing leaves out the remaining signature field but still returns the object.
     */
    public static JSONObject getSignatureParams() {
        JSONObject jsonObject = new JSONObject();
        String deviceId;
        try {
            deviceId = DeviceInfo.readDeviceId(application);
            jsonObject.put("prdid", config.getPrdid());
            jsonObject.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject;
        }
        try {
            jsonObject.put("signatureD", !TextUtils.isEmpty(deviceId) ? DeviceSigner.sign(deviceId) : "");
            jsonObject.put("signatureWebD", !TextUtils.isEmpty(deviceId) ? Convert.encodeWebSignature(deviceId) : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Throws before initSdk completes; the config must carry a clear-user-data callback.
     */
    public static void clearUserData() {
        checkInitialized();
        config.getClearUserDataCallback().onClear();
    }

    /**
     * Throws before initSdk completes, then notifies each registered ad source in list order.
     */
    public static void notifyPageActivity(Activity activity) {
        checkInitialized();
        List<AdConfigHolder> adSources = AdSourceManager.getInstance().getAdSources();
        for (int i = 0; i < adSources.size(); i++) {
            adSources.get(i).notifyActivity(activity);
        }
    }

    /**
     * The logout query is asynchronous; the tip activity starts only when the result is true.
     */
    @Deprecated
    public static void showLogoutTip(Activity activity) {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 onlyCheckUserLogout");
            return;
        }
        StatisticsClient.getInstance(activity).queryLogoutStatus(x -> {
            if (x) {
                LogoutTipActivity.start(activity);
            }
        });
    }

    public static BigDecimal getBalance() {
        return BalanceManager.getInstance().getBalance();
    }

    public static void openDebugPage(Activity activity) {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 SceneAdSdk.openDebugPage");
            return;
        }
        DebugHelper.openPage(activity);
    }

    public static int getStatus() {
        return config == null ? STATUS_NONE : config.getNetMode();
    }

    /**
     * Throws before initSdk completes and returns the app version code from the config.
     */
    public static int getEnvironment() {
        checkInitialized();
        return config.getAppVersionCode();
    }

    /**
     * Fixed SDK build number, paired with getVersionName.
     */
    public static int getVersionCode() {
        return 30164;
    }

    @Deprecated
    public static boolean checkLogout() {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 checkUserLogout");
            return false;
        }
        StatisticsClient logoutTip = StatisticsClient.getInstance(application);
        return logoutTip.isLoggedOut();
    }

    @Deprecated
    public static void checkUserLogout(Activity activity) {
        if (!SceneAdSdk.isPendingInit() && !SceneAdSdk.isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 checkUserLogout");
            return;
        }
        StatisticsClient logoutTip = StatisticsClient.getInstance(activity);
        logoutTip.checkLogoutStatus(activity);
    }

    /**
     * Reports LogoutManager's active flag, the same flag that stops createAccount.
     */
    public static boolean isPrivacyAgreed() {
        return LogoutManager.getInstance().isActive();
    }

    public static String getVersionName() {
        return "3.1.6.4";
    }

    public static void setTokenInfo(String customToken, long expireTime) {
        tokenInfo = new TokenInfo(customToken, expireTime);
    }

    public static TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    /**
     * A TokenInfo with a null or empty token counts as no token.
     */
    public static boolean hasToken() {
        return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getToken());
    }

    public static String signRequestBody(@NonNull String body) {
        return Convert.signRequestBody(body);
    }

    /**
     * Prefers the tracking distinct id and falls back to the device id read through the given
     * context.
     */
    public static String getDeviceId(Context context) {
        String distinctId = trackBuilder.getDistinctId();
        if (TextUtils.isEmpty(distinctId)) {
            distinctId = DeviceInfo.readDeviceId(context);
        }
        return distinctId;
    }

    public static String getUserToken() {
        AuthService authService = ServiceLocator.getService(AuthService.class);
        if (authService == null) return null;
        return authService.getUserToken();
    }

    /**
     * Throws before initSdk completes and returns the app version string from the config.
     */
    public static String getSceneId() {
        checkInitialized();
        return config.getAppVersion();
    }

    /**
     * Returns 0 when AuthService is unavailable.
     */
    public static long getLastSyncTime() {
        AuthService authService = ServiceLocator.getService(AuthService.class);
        if (authService == null) return 0L;
        return authService.getLastSync();
    }

    public static String getAppKey() {
        return config.getWxAppId();
    }

    /**
     * Returns the activity channel, which setChannel updates after initialization; empty without a
     * config.
     */
    public static String getAppId() {
        if (config != null) {
            return config.getActivityChannel();
        }
        return "";
    }

    public static boolean isStatusReady() {
        return getStatus() != STATUS_NONE;
    }

    /**
     * Only full initialization passes; pendingInit alone still throws.
     */
    private static void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException("please call the init() method first!");
        }
    }

    public static String getProcessName() {
        return readProcessName(application);
    }

    /**
     * The first non-empty lookup is cached, so contexts passed later do not change the result.
     */
    public static String readProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = PackageUtils.getProcessName(context);
        }
        return processName;
    }

    /**
     * Precedence runs config channel, then the debug channel (debug mode and non-null context),
     * then ChannelResolver (non-null context), then "0". For example, config "12" with debug
     * channel "99" gives "99", and no config with a null context gives "0". setChannel changes the
     * activity channel, not the value read here.
     */
    public static String resolveChannel(Context context) {
        String channel = null;
        if (config != null) {
            channel = config.getChannel();
        }

        if (context != null) {
            if (isDebugMode()) {
                String testChannel = DebugHelper.getDebugChannel();
                if (testChannel != null) {
                    channel = testChannel;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelResolver.readChannel(context);
            }
        }

        if (TextUtils.isEmpty(channel)) {
            channel = "0";
        }
        return channel;
    }

    public static String getChannel() {
        return resolveChannel(application);
    }

    /**
     * The process name comes from the cached lookup on the stored application, while the package
     * name comes from the given context.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(), context.getPackageName());
    }

    public static Application getApplication() {
        return application != null ? application :  Utils.getApp();
    }

    /**
     * False when no config is set.
     */
    public static boolean isDebugMode() {
        return config == null ? false : config.isDebug();
    }

    public static YGSdkParams getConfig() {
        return config;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void reportAppInfo(String channel, String appName, String companyName, String productId) {
        S2sTimeoutReporter.reportAppInfo(channel, appName, companyName, productId);
    }

    public static boolean addPrivacyListener(PrivacyListener privacyListener) {
        return LogoutManager.getInstance().registerListener(privacyListener);
    }

    public static void showPrivacyDialog(Activity activity, LogoutDialogListener listener) {
        LogoutManager.getInstance().showDialog(activity, listener);
    }

    public static void dismissPrivacyDialog(Activity activity) {
        LogoutManager.getInstance().dismiss(activity);
    }

    /**
     * Does nothing without a config; otherwise gets the manager through AdSourceManager.configure
     * with the current config and sets its privacy flag.
     */
    public static void setPrivacyMode(boolean isDefaultLogin) {
        if (config == null) return;
        AdSourceManager adSourceManager = AdSourceManager.configure(config);
        adSourceManager.setPrivacy(isDefaultLogin);
    }

    /**
     * Requires full initialization; the account request is sent with both arguments null.
     */
    public static void restoreAccount(Context context) {
        if (!isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 restoreAccount");
            return;
        }
        StatisticsClient.getInstance(context).requestAccountInfo(null, null);
    }

    public static boolean isUserLoggedIn() {
        AuthService authService = ServiceLocator.getService(AuthService.class);
        if (authService == null) return false;
        return authService.isLoggedIn();
    }

    public static void release() {
        ResourceManager.getInstance().release();
    }

    /**
     * Builds {"type":"webview","param":{"htmlUrl":...,"withHead":true}} and hands it to
     * openWebPage. Any exception is printed and no page opens.
     */
    public static void openLogoutPage(Activity activity) {
        if (!isInitialized()) {
            Logger2.warn(null, "请先初始化再调用 openLogoutPage");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "webview");

            JSONObject param = new JSONObject();
            param.put("htmlUrl", IdUtils.getBaseUrl() + "scenead-frontend/logout/agreement?appname=" + AppUtils.getAppName());
            param.put("withHead", true);

            jsonObject.put("param", param);

            openWebPage(activity, jsonObject.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The posted task reads config when it runs, not when it is posted. It requests OAID and IMEI
     * only if enabled, creates the account when a config exists, initializes OaidInit, then logs
     * the channel and device id.
     */
    private static void initAsync(Application application) {
        MainThreadExecutor.post(() -> {
            if (config != null && config.isNeedInitOaid()) {
                requestOaid();
            }
            if (config != null && config.isNeedRequestIMEI()) {
                requestDeviceImei();
            }
            if (config != null) createAccount();
            OaidInit.init();
            Log.i("MTS", "channel = " + getChannel() + " ; deviceId = " + getDeviceId(application));
        });
    }

    /**
     * Needs a non-null config because getLogConfig is called without a guard; a null log config
     * array falls back to DebugHelper's defaults. Activity lifecycle callbacks, CrashGuard and
     * page tracking are registered only in the main process, and page tracking also needs location
     * attribution enabled.
     */
    private static void initComponents() {
        Utils.init(SceneAdSdk.application);
        MMKV.initialize(SceneAdSdk.application);
        if (isDebugMode()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ServiceLocator.init(SceneAdSdk.application);
        LogConfigE[] configs = config.getLogConfig();
        if (configs == null) {
            LogConfigE[] defaults = DebugHelper.getDefaultLogConfigs();
            LogConfigManager.getInstance().setConfigs(defaults);
        } else {
            LogConfigManager.getInstance().setConfigs(configs);
        }
        boolean isMainProcess = isMainProcess(SceneAdSdk.application);
        if (isMainProcess) {
            ActivityMonitor monitor = new ActivityMonitor(SceneAdSdk.config);
            SceneAdSdk.application.registerActivityLifecycleCallbacks(monitor);
            SceneAdSdk.application.registerActivityLifecycleCallbacks(ActivityRecorder.getInstance());
            CrashGuard.getInstance().init(SceneAdSdk.application);
        }
        MmkvStore.getInstance(application).setupCache();
        if (isMainProcess && config != null && config.isEnableLocationAttribution()) {
            SceneAdSdk.application.registerActivityLifecycleCallbacks(new PageTracker());
            PageStatsSetup.init();
            PageStatsSetup.start();
        }
        if (config != null) {
            LogSwitch.enabled = config.isDebug();
        }
        SdkInfoStore.init(SceneAdSdk.application);
        // Cleans the ygsdk_log directory under the app's files directory.
        new LogFileCleaner(SceneAdSdk.application.getFilesDir() + "/ygsdk_log", new BidCallback() {
            @Override
            public boolean isValid(String token) {
                // Every log before today's may go, the newest of them too.
                return true;
            }

            @Override
            public BidResponse dispatch(BidRequest request) {
                // The log checker takes no bids.
                return null;
            }
        }).startClean();
        SharedPoolConfig.getInstance().restore();
        AdSdkManager.start();
        ServerConfigApplier.apply(config.getCompanyName());
    }

    /**
     * The regex keeps the text after the last colon, so "com.app:filedownloader" becomes
     * "filedownloader" and is rejected. A name without a colon such as "com.app" stays whole and
     * is allowed. Any suffix contained in "filedownloader", including an empty one, is rejected.
     * An exception leaves the process allowed.
     */
    private static boolean isAllowedProcess(Application application) {
        boolean allowed = true;
        try {
            String processName = getProcessName();
            // filedownloader 子进程不做初始化
            if (processName != null && "filedownloader".contains(processName.replaceAll(".*:(.*)", "$1"))) {
                allowed = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return allowed;
    }

    /**
     * Throws IllegalStateException unless the config enables IMEI requests; initAsync checks the
     * flag before calling.
     */
    public static void requestDeviceImei() {
        if (!config.isNeedRequestIMEI()) {
            throw new IllegalStateException("请先设置 SceneAdParams.builder().needRequestIMEI(true)");
        }
        DeviceCacheStore.getInstance().requestImei(application);
    }

    /**
     * Throws IllegalStateException unless the config enables OAID; initWithConfig and initAsync
     * check the flag before calling.
     */
    public static void requestOaid() {
        if (!config.isNeedInitOaid()) {
            throw new IllegalStateException("请先设置 SceneAdParams.builder().needInitOaid(true)");
        }
        OaidRequester.getInstance(application).request(application, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Before initialization the value is only buffered, even if empty. Afterwards an empty value
     * is ignored; otherwise the config's activity channel is updated and the channel is persisted
     * through ChannelStore.
     */
    public static void setChannel(String channel) {
        if (!initialized) {
            pendingChannel = channel;
            return;
        }
        checkInitialized();
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        if (config != null) {
            config.setActivityChannel(channel);
        }
        ChannelStore.getInstance(application).saveChannel(channel);
    }

    /**
     * Stores the callback for createAccount's responses and also hands it to LoginModule, which
     * must be available from ServiceLocator.
     */
    public static void setLoginCallback(LoginCallback loginCallback) {
        SceneAdSdk.loginCallback = loginCallback;
        LoginModule loginModule = ServiceLocator.getService(LoginModule.class);
        loginModule.setCallback(loginCallback);
    }

    public static void bindUserCallback(UserChangeListener handler) {
        UserService userService = ServiceLocator.getService(UserService.class);
        userService.addUserListener(handler);
    }

    public static void registerCallback(int taskType, TaskCallback callback) {
        ServiceStateManager.getInstance().addCallback(taskType, callback);
    }

    public interface InitCallback { void onFinished(); }

    /**
     * Runs only on API level 28 and above. Each reflective step has its own catch, so a failure in
     * the first does not skip the second. The second sets ActivityThread's mHiddenApiWarningShown
     * field on the current thread object to true.
     */
    private static void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception tr) { tr.printStackTrace(); }

        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception tr) { tr.printStackTrace(); }
    }

    /**
     * Creates an account only when a UserService exists and has no user info yet; createAccount's
     * own LogoutManager gate still applies.
     */
    public static void ensureUserLogin() {
        UserService userService = ServiceLocator.getService(UserService.class);
        if (userService == null) return;
        if (userService.getUserInfo() != null) return;
        createAccount();
    }

    /**
     * The timestamp is added before signing so the signature covers it, and RequestSigner then
     * adjusts the same object. A JSONException is swallowed and whatever fields were added are
     * still returned.
     */
    public static String buildSignedParams(Context context) {
        JSONObject baseParams = IdUtils.getBaseParams(context);
        try {
            baseParams.put("timestamp", System.currentTimeMillis());
            baseParams.put("signature", Convert.signParams(baseParams));
            RequestSigner.sign(baseParams);
        } catch (JSONException ignored) {
        }
        return baseParams.toString();
    }

}
