/*
 * Exposes methods to web page script through WebView's JavascriptInterface. Most of them log the
 * call and its JSON payload under one tag, then hand the payload unchanged to the injected
 * IBridgeInterface proxy. Calls that need an asynchronous reply arrive through a JsHandler
 * overload. That overload wraps the handler in a call-specific JsCallback class and calls the
 * un-annotated JsCallback overload of the same name, which alone talks to the proxy. A few methods
 * answer locally from platform services, GameBusinessSdk, PheadUtils or SceneAdSdk. Calls from the
 * page run on WebView's bridge thread rather than the main thread, and nothing here switches
 * threads.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.ConvertUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

import org.json.JSONObject

import unnamed.JsCallback
import unnamed.JsHandler
import unnamed.Logger
import unnamed.NotificationHelper
import unnamed.PackageUtils
import unnamed.PheadUtils
import unnamed.SceneAdSdk
import unnamed.UserIdProvider

/** js交互接口实现类(给web调用)：该类代理给 [IBridgeInterface] */
class WebBridgeInterfaceImp(
    private val iBridgeCallback: IBridgeCallback,
    private val bridgeInterfaceProxy: IBridgeInterface
) : IBridgeInterface, CocosIBridgeInterface {
    /**
     * Single log tag shared by every Logger.log call in the class, so filtering on it shows the
     * bridge calls in the order the page made them.
     */
    private val TAG = "BridgeInterface"

    @JavascriptInterface
    override fun copyToClipboard(jsonObject: JSONObject) {
        // The log line is written before forwarding, so the payload is recorded even when the
        // proxy throws.
        Logger.log(TAG, "copyToClipboard：$jsonObject")

        // The same JSONObject instance is passed on without being read here; every field the call
        // needs is parsed by the proxy.
        bridgeInterfaceProxy.copyToClipboard(jsonObject)
    }

    @JavascriptInterface
    override fun exitPage(jsonObject: JSONObject) {
        Logger.log(TAG, "exitPage：$jsonObject")

        bridgeInterfaceProxy.exitPage(jsonObject)
    }

    /**
     * 这个方法已废弃
     */
    @Deprecated("this method is deprecated", ReplaceWith("exitPage(jsonObject)"))
    @JavascriptInterface
    fun close(jsonObject: JSONObject) {
        // Old name for exitPage. Routing through exitPage means the call is logged as exitPage,
        // not close.
        exitPage(jsonObject)
    }

    @JavascriptInterface
    override fun getAdheadString(): String {
        // Built here from PheadUtils with the application context, never through the proxy, and
        // returned as the JSON's string form; getPheadString below is the proxy-answered
        // counterpart.
        return PheadUtils.getPheadJson(GameBusinessSdk.application).toString()
    }

    /**
     * 这个方法已废弃
     */
    @Deprecated("this method is deprecated", ReplaceWith("getDeviceId(jsonObject)"))
    @JavascriptInterface
    fun getPhoneId(jsonObject: JSONObject): String {
        // Alias of getDeviceId: the page gets whatever string the proxy returns, and the log line
        // carries the newer name.
        return getDeviceId(jsonObject)
    }

    @JavascriptInterface
    override fun getDeviceId(jsonObject: JSONObject): String {
        Logger.log(TAG, "getDeviceId：$jsonObject")

        return bridgeInterfaceProxy.getDeviceId(jsonObject)
    }

    @JavascriptInterface
    override fun getSpData(jsonObject: JSONObject): String {
        Logger.log(TAG, "getSpData：$jsonObject")

        // This class keeps no copy of stored data; reads here and the save, clear and remove calls
        // below are all answered by the proxy.
        return bridgeInterfaceProxy.getSpData(jsonObject)
    }

    @JavascriptInterface
    override fun getClipboardText(jsonObject: JSONObject): String {
        Logger.log(TAG, "getClipboardText：$jsonObject")

        // Returns the proxy's string as is, with no default substituted here.
        return bridgeInterfaceProxy.getClipboardText(jsonObject)
    }

    @JavascriptInterface
    override fun getHost(jsonObject: JSONObject): String {
        Logger.log(TAG, "getHost：$jsonObject")

        return bridgeInterfaceProxy.getHost(jsonObject)
    }

    @JavascriptInterface
    override fun getNetworkState(jsonObject: JSONObject): String {
        Logger.log(TAG, "getNetworkState：$jsonObject")

        // The same string is reused by the deprecated handler overload further down, which wraps
        // it in a state field.
        return bridgeInterfaceProxy.getNetworkState(jsonObject)
    }

    @JavascriptInterface
    fun checkAntiAddictionPage(jsonObject: JSONObject, handler: JsHandler) {
        // Wraps the JsHandler in CheckAntiAddictionPageCallback and calls the JsCallback overload
        // below; Kotlin chooses that overload by the second argument's type.
        checkAntiAddictionPage(jsonObject, callback = CheckAntiAddictionPageCallback(handler))
    }

    override fun checkAntiAddictionPage(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "checkAntiAddictionPage：$jsonObject")

        bridgeInterfaceProxy.checkAntiAddictionPage(jsonObject, callback)
    }

    @JavascriptInterface
    override fun logout(jsonObject: JSONObject) {
        Logger.log(TAG, "logout：$jsonObject")

        bridgeInterfaceProxy.logout(jsonObject)
    }

    @JavascriptInterface
    override fun preloadAd(jsonObject: JSONObject) {
        Logger.log(TAG, "preloadAd：$jsonObject")

        // Fire-and-forget preload that logs; the handler variant further down reaches the proxy
        // through preloadAd(jsonObject, callback), which does not log.
        bridgeInterfaceProxy.preloadAd(jsonObject)
    }

    @JavascriptInterface
    override fun launchFeedbackPage(jsonObject: JSONObject) {
        Logger.log(TAG, "launchFeedbackPage：$jsonObject")

        bridgeInterfaceProxy.launchFeedbackPage(jsonObject)
    }

    @JavascriptInterface
    override fun launchH5Page(jsonObject: JSONObject) {
        Logger.log(TAG, "launchH5Page：$jsonObject")

        // Opening the page, and any checks on its fields, happen in the proxy; this method only
        // logs and forwards.
        bridgeInterfaceProxy.launchH5Page(jsonObject)
    }

    @JavascriptInterface
    override fun launchPrivacyPolicy(jsonObject: JSONObject) {
        Logger.log(TAG, "launchPrivacyPolicy：$jsonObject")

        bridgeInterfaceProxy.launchPrivacyPolicy(jsonObject)
    }

    @JavascriptInterface
    override fun launchSdkSettingPage(jsonObject: JSONObject) {
        Logger.log(TAG, "launchSdkSettingPage：$jsonObject")

        bridgeInterfaceProxy.launchSdkSettingPage(jsonObject)
    }

    @JavascriptInterface
    override fun launchUserProtocol(jsonObject: JSONObject) {
        Logger.log(TAG, "launchUserProtocol：$jsonObject")

        bridgeInterfaceProxy.launchUserProtocol(jsonObject)
    }

    /**
     * 这个方法已被标记为废弃
     */
    @Deprecated("this method is deprecated")
    @JavascriptInterface
    fun enableOnResumeOnPause(jsonObject: JSONObject) {
        // Logs the payload and returns without calling the proxy, so a page calling it sees no
        // effect.
        Logger.log(TAG, "enableOnResumeOnPause：$jsonObject")
    }

    @JavascriptInterface
    override fun saveSpData(jsonObject: JSONObject) {
        Logger.log(TAG, "saveSpData：$jsonObject")

        bridgeInterfaceProxy.saveSpData(jsonObject)
    }

    @JavascriptInterface
    override fun clearSpData(jsonObject: JSONObject) {
        Logger.log(TAG, "clearSpData：$jsonObject")

        bridgeInterfaceProxy.clearSpData(jsonObject)
    }

    @JavascriptInterface
    override fun removeSpData(jsonObject: JSONObject) {
        Logger.log(TAG, "removeSpData：$jsonObject")

        bridgeInterfaceProxy.removeSpData(jsonObject)
    }

    @JavascriptInterface
    override fun reload(jsonObject: JSONObject) {
        Logger.log(TAG, "reload：$jsonObject")

        bridgeInterfaceProxy.reload(jsonObject)
    }

    @JavascriptInterface
    override fun showAd(jsonObject: JSONObject) {
        Logger.log(TAG, "showAd：$jsonObject")

        bridgeInterfaceProxy.showAd(jsonObject)
    }

    @JavascriptInterface
    override fun getLiuHaiHeight(jsonObject: JSONObject): Int {
        // Older spelling of getNotchHeight; delegating keeps one log line and one proxy call per
        // request.
        return getNotchHeight(jsonObject)
    }

    @JavascriptInterface
    fun notchHeight(jsonObject: JSONObject): Double {
        // Same value widened to Double; a proxy result of 80 reaches the page as 80.0.
        return getNotchHeight(jsonObject).toDouble()
    }

    @JavascriptInterface
    override fun getNotchHeight(jsonObject: JSONObject): Int {
        Logger.log(TAG, "getNotchHeight：$jsonObject")

        return bridgeInterfaceProxy.getNotchHeight(jsonObject)
    }

    @JavascriptInterface
    override fun setUserGenderVideoType(jsonObject: JSONObject) {
        Logger.log(TAG, "setUserGenderVideoType：$jsonObject")

        bridgeInterfaceProxy.setUserGenderVideoType(jsonObject)
    }

    @JavascriptInterface
    override fun setUserAgeVideoType(jsonObject: JSONObject) {
        Logger.log(TAG, "setUserAgeVideoType：$jsonObject")

        bridgeInterfaceProxy.setUserAgeVideoType(jsonObject)
    }

    @JavascriptInterface
    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean {
        // Answered by the proxy without a log line, unlike most proxied queries.
        return bridgeInterfaceProxy.isPrivacyAgree(jsonObject)
    }

    @JavascriptInterface
    override fun track(jsonObject: JSONObject) {
        Logger.log(TAG, "track：$jsonObject")

        // Tracking payloads are forwarded whole; event names or properties are not validated here.
        bridgeInterfaceProxy.track(jsonObject)
    }

    @JavascriptInterface
    override fun triggerBehavior(jsonObject: JSONObject) {
        Logger.log(TAG, "triggerBehavior：$jsonObject")

        bridgeInterfaceProxy.triggerBehavior(jsonObject)
    }

    @JavascriptInterface
    override fun setH5Version(jsonObject: JSONObject) {
        bridgeInterfaceProxy.setH5Version(jsonObject)
    }

    @JavascriptInterface
    override fun getBottomBannerHeight(jsonObject: JSONObject): Int {
        // A fixed 45 dp converted to pixels at the device density, ignoring the payload. At
        // density 3.0 the page gets 135; at 2.75 it gets 124, because 123.75 plus 0.5 is
        // truncated.
        return ConvertUtils.dp2px(45f)
    }

    @JavascriptInterface
    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        Logger.log(TAG, "getStatusBarHeight：$jsonObject")

        return bridgeInterfaceProxy.getStatusBarHeight(jsonObject)
    }

    @JavascriptInterface
    override fun justActivityType(jsonObject: JSONObject?): Int {
        return -1
    }

    @JavascriptInterface
    fun loadAdView(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showUserProtocol(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showCustomerService(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun loadBannerAdView(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showBannerAdView(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun hideBannerAdView(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showNoNetworkDialog(jsonObject: JSONObject) {
        Logger.log(TAG, "showNoNetworkDialog：$jsonObject")

        bridgeInterfaceProxy.showNoNetworkDialog(jsonObject)
    }

    @JavascriptInterface
    override fun onGameBegin(jsonObject: JSONObject) {
        Logger.log(TAG, "onGameBegin：$jsonObject")

        // The deprecated gameBegin below funnels here, so both names produce a single onGameBegin
        // log line.
        bridgeInterfaceProxy.onGameBegin(jsonObject)
    }

    /**
     * 这个方法已废弃
     */
    @Deprecated("this method is deprecated", ReplaceWith("onGameBegin(jsonObject)"))
    @JavascriptInterface
    fun gameBegin(jsonObject: JSONObject) {
        onGameBegin(jsonObject)
    }

    @JavascriptInterface
    override fun updateSignInStatus(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    fun updateUserProperties(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun isAppInstall(jsonObject: JSONObject?): Boolean {
        // optString gives an empty string for a missing key, and the elvis covers a null payload,
        // so PackageUtils always receives a non-null name. For {"packageName":"a.b"} it checks a.b
        // against the application context.
        val packageName = jsonObject?.optString("packageName") ?: ""
        return PackageUtils.isInstalled(GameBusinessSdk.application, packageName)
    }

    @JavascriptInterface
    override fun isAppDownloading(jsonObject: JSONObject?): Boolean {
        Logger.log(TAG, "isAppDownloading，暂不处理，jsonObject:" + jsonObject)

        return false
    }

    @JavascriptInterface
    override fun executeDownloadTask(jsonObject: JSONObject) {
        Logger.log(TAG, "executeDownloadTask，暂不处理，jsonObject:" + jsonObject)
    }

    @JavascriptInterface
    override fun reportAnswer(jsonObject: JSONObject) {
        Logger.log(TAG, "reportAnswer：$jsonObject")

        bridgeInterfaceProxy.reportAnswer(jsonObject)
    }

    override fun getUserInfo(jsonObject: JSONObject, callback: JsCallback) {
        // Forwards without a log line, unlike loadAd or syncTask; the page reaches it through
        // getUserInfo(jsonObject, handler).
        bridgeInterfaceProxy.getUserInfo(jsonObject, callback)
    }

    @JavascriptInterface
    override fun showVideoView(jsonObject: JSONObject) {
        Logger.log(TAG, "showVideoView：$jsonObject")

        bridgeInterfaceProxy.showVideoView(jsonObject)
    }

    @JavascriptInterface
    override fun hideVideoView(jsonObject: JSONObject) {
        Logger.log(TAG, "hideVideoView：$jsonObject")

        bridgeInterfaceProxy.hideVideoView(jsonObject)
    }

    @JavascriptInterface
    override fun showAdView(jsonObject: JSONObject) {
        Logger.log(TAG, "showAdView：$jsonObject")

        bridgeInterfaceProxy.showAdView(jsonObject)
    }

    @JavascriptInterface
    override fun hideAdView(jsonObject: JSONObject) {
        Logger.log(TAG, "hideAdView：$jsonObject")

        bridgeInterfaceProxy.hideAdView(jsonObject)
    }

    override fun getReward(jsonObject: JSONObject, callback: JsCallback) {
        // Reward and coin changes are decided by the proxy; the callback it receives already wraps
        // the page's handler.
        bridgeInterfaceProxy.getReward(jsonObject, callback)
    }

    override fun modifyUserCoin(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.modifyUserCoin(jsonObject, callback)
    }

    /**
     * 这个方法已废弃
     */
    @Deprecated("this method is deprecated")
    @JavascriptInterface
    fun getEightUserType(jsonObject: JSONObject): Int {
        Logger.log(TAG, "getEightUserType：$jsonObject")
        // Falls back to the application when IBridgeCallback has no context, so UserIdProvider is
        // always given a non-null Context.
        val context = iBridgeCallback.contextInstance ?: GameBusinessSdk.application
        return UserIdProvider.getUserType(context)
    }

    @JavascriptInterface
    override fun logcat(jsonObject: JSONObject) {
        // Passed to the proxy with no bridge log line of its own.
        bridgeInterfaceProxy.logcat(jsonObject)
    }

    @Deprecated("this method is deprecated", ReplaceWith("finishGameLaunch(jsonObject)"))
    @JavascriptInterface
    fun finishCocosLaunch(jsonObject: JSONObject) {
        // Old Cocos-named alias; the call is logged and forwarded as finishGameLaunch.
        finishGameLaunch(jsonObject)
    }

    @JavascriptInterface
    override fun finishGameLaunch(jsonObject: JSONObject) {
        Logger.log(TAG, "finishGameLaunch：$jsonObject")

        bridgeInterfaceProxy.finishGameLaunch(jsonObject)
    }

    @JavascriptInterface
    override fun toast(jsonObject: JSONObject) {
        Logger.log(TAG, "toast：$jsonObject")

        bridgeInterfaceProxy.toast(jsonObject)
    }

    @JavascriptInterface
    override fun registerPublicProperties(jsonObject: JSONObject) {
        Logger.log(TAG, "registerPublicProperties：$jsonObject")

        bridgeInterfaceProxy.registerPublicProperties(jsonObject)
    }

    @JavascriptInterface
    override fun playNextVideo(jsonObject: JSONObject) {
        Logger.log(TAG, "playNextVideo：$jsonObject")

        bridgeInterfaceProxy.playNextVideo(jsonObject)
    }

    @JavascriptInterface
    override fun playLastVideo(jsonObject: JSONObject) {
        Logger.log(TAG, "playLastVideo：$jsonObject")

        bridgeInterfaceProxy.playLastVideo(jsonObject)
    }

    @JavascriptInterface
    override fun resumeVideo(jsonObject: JSONObject) {
        Logger.log(TAG, "resumeVideo：$jsonObject")

        bridgeInterfaceProxy.resumeVideo(jsonObject)
    }

    @JavascriptInterface
    override fun pauseVideo(jsonObject: JSONObject) {
        Logger.log(TAG, "pauseVideo：$jsonObject")

        bridgeInterfaceProxy.pauseVideo(jsonObject)
    }

    @JavascriptInterface
    override fun takeOverBackpressed(jsonObject: JSONObject) {
        Logger.log(TAG, "takeOverBackpressed：$jsonObject")

        // enableOnBackpressed below also lands here, so both names produce one takeOverBackpressed
        // log line.
        bridgeInterfaceProxy.takeOverBackpressed(jsonObject)
    }

    /**
     * 这个方法已废弃
     */
    @Deprecated("this method is deprecated", ReplaceWith("takeOverBackpressed(jsonObject)"))
    @JavascriptInterface
    override fun enableOnBackpressed(jsonObject: JSONObject) {
        // Although deprecated, it still overrides the interface, so native callers using the old
        // name reach takeOverBackpressed too.
        takeOverBackpressed(jsonObject)
    }

    @JavascriptInterface
    override fun configPush(jsonObject: JSONObject) {
        Logger.log(TAG, "configPush：$jsonObject")

        bridgeInterfaceProxy.configPush(jsonObject)
    }

    override fun getUserCoin(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getUserCoin(jsonObject, callback)
    }

    @JavascriptInterface
    override fun showDaoliangPage(jsonObject: JSONObject) {
        Logger.log(TAG, "showDaoliangPage：$jsonObject")

        // showAppDownloadTask below is an alias and is logged under this name.
        bridgeInterfaceProxy.showDaoliangPage(jsonObject)
    }

    @Deprecated("this method is deprecated", ReplaceWith("showDaoliangPage(jsonObject)"))
    @JavascriptInterface
    fun showAppDownloadTask(jsonObject: JSONObject) {
        showDaoliangPage(jsonObject)
    }

    @Deprecated("this method is deprecated", ReplaceWith("loadAd(jsonObject,handler)"))
    @JavascriptInterface
    fun loadAdSdk(jsonObject: JSONObject, handler: JsHandler) {
        // Follows the same proxy path as loadAd(jsonObject, handler). The only difference is
        // LoadAdSdkCallback, the class that turns the proxy's result into a reply to the page.
        loadAd(jsonObject, LoadAdSdkCallback(handler))
    }

    override fun loadAd(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "loadAd：$jsonObject")

        // Shared end point of both page-facing ad loads. It logs once and gives the
        // already-wrapped callback to the proxy, which decides when to complete it.
        bridgeInterfaceProxy.loadAd(jsonObject, callback)
    }

    @JavascriptInterface
    fun loadAd(jsonObject: JSONObject, handler: JsHandler) {
        loadAd(jsonObject, LoadAdCallback(handler))
    }

    @JavascriptInterface
    override fun isAdShield(jsonObject: JSONObject): Boolean {
        Logger.log(TAG, "isAdShield：$jsonObject")

        return bridgeInterfaceProxy.isAdShield(jsonObject)
    }

    @Deprecated("this method is deprecated", ReplaceWith("isAdShield(jsonObject)"))
    @JavascriptInterface
    fun advertShield(jsonObject: JSONObject): Boolean {
        // advertShield and isCloseAd both return isAdShield, so all three names give the same
        // answer and each is logged as isAdShield.
        return isAdShield(jsonObject)
    }

    @JavascriptInterface
    override fun backupUserData(jsonObject: JSONObject) {
        bridgeInterfaceProxy.backupUserData(jsonObject)
    }

    override fun queryBackupData(jsonObject: JSONObject, callback: JsCallback) {
        // Forwards without logging; the page reaches it through the QueryBackupDataCallback
        // wrapper below.
        bridgeInterfaceProxy.queryBackupData(jsonObject, callback)
    }

    @JavascriptInterface
    fun queryBackupData(jsonObject: JSONObject, handler: JsHandler) {
        queryBackupData(jsonObject, QueryBackupDataCallback(handler))
    }

    @JavascriptInterface
    fun getActivity(): Activity? {
        // Read from IBridgeCallback on every call rather than cached, so it follows whichever
        // activity the callback currently reports. The callers below skip their work when it is
        // null.
        return iBridgeCallback.activityInstance
    }

    @JavascriptInterface
    override fun getAppName(): String {
        return GameBusinessSdk.getAccountId()
    }

    @JavascriptInterface
    override fun setVibrator(jsonObject: JSONObject) {
        // A missing or zero "time" plays nothing, as the platform refuses a waveform of zeros.
        if (jsonObject.optInt("time") <= 0) return
        // The comparison is strictly greater than O, so API 26 itself takes the older
        // vibrate(pattern, repeat) branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            getActivity()?.also { activity ->
                val mVibrator = activity.getSystemService(Context.VIBRATOR_SERVICE)
                        as Vibrator
                mVibrator.vibrate(
                    VibrationEffect.createWaveform(
                        longArrayOf(0L, jsonObject.optInt("time").toLong()),
                        -1
                    )
                )
            }
        } else {
            // Same two-step pattern through the older call. Without an activity nothing vibrates,
            // unlike vibrate(), which uses the application context.
            getActivity()?.also { activity ->
                val mVibrator = activity.getSystemService(Context.VIBRATOR_SERVICE)
                        as Vibrator
                mVibrator.vibrate(longArrayOf(0, jsonObject.optInt("time").toLong()), -1)
            }
        }
    }

    @JavascriptInterface
    fun withdraw(jsonObject: JSONObject, handler: JsHandler) {
        // Each handler overload from here on wraps the handler in the call's own callback class
        // and calls the JsCallback overload of the same name, which forwards to the proxy.
        withdraw(jsonObject, WithdrawCallback(handler))
    }

    @JavascriptInterface
    fun ingotWithdraw(jsonObject: JSONObject, handler: JsHandler) {
        ingotWithdraw(jsonObject, IngotWithdrawCallback(handler))
    }

    override fun ingotWithdraw(jsonObject: JSONObject, callback: JsCallback) {
        // Forwards without logging, as do withdraw and withdrawAll further down.
        bridgeInterfaceProxy.ingotWithdraw(jsonObject, callback)
    }

    @JavascriptInterface
    fun withdrawAll(jsonObject: JSONObject, handler: JsHandler) {
        withdrawAll(jsonObject, WithdrawAllCallback(handler))
    }

    @JavascriptInterface
    fun downloadApp(jsonObject: JSONObject, handler: JsHandler) {
        downloadApp(jsonObject, DownloadAppCallback(handler))
    }

    override fun downloadApp(jsonObject: JSONObject, callback: JsCallback) {
        // One of the few handler paths whose JsCallback overload logs before forwarding.
        Logger.log(TAG, "downloadApp：$jsonObject")

        bridgeInterfaceProxy.downloadApp(jsonObject, callback)
    }

    @JavascriptInterface
    fun getLaunchStatus(jsonObject: JSONObject, handler: JsHandler) {}

    @JavascriptInterface
    fun getUserInfo(jsonObject: JSONObject, handler: JsHandler) {
        getUserInfo(jsonObject, GetUserInfoCallback(handler))
    }

    @JavascriptInterface
    fun getDailyTask(jsonObject: JSONObject, handler: JsHandler) {
        getDailyTask(jsonObject, GetDailyTaskCallback(handler))
    }

    @JavascriptInterface
    fun getUserCoin(jsonObject: JSONObject, handler: JsHandler) {
        getUserCoin(jsonObject, GetUserCoinCallback(handler))
    }

    @JavascriptInterface
    fun getWithdrawRecord(jsonObject: JSONObject, handler: JsHandler) {
        getWithdrawRecord(jsonObject, GetWithdrawRecordCallback(handler))
    }

    override fun getWithdrawRecord(jsonObject: JSONObject, callback: JsCallback) {
        // Withdrawal record and home-info queries are answered entirely by the proxy through the
        // wrapped callback.
        bridgeInterfaceProxy.getWithdrawRecord(jsonObject, callback)
    }

    override fun getWithdrawHomeInfo(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getWithdrawHomeInfo(jsonObject, callback)
    }

    @JavascriptInterface
    fun getWithdrawHomeInfo(jsonObject: JSONObject, handler: JsHandler) {
        getWithdrawHomeInfo(jsonObject, GetWithdrawHomeInfoCallback(handler))
    }

    @JavascriptInterface
    fun getLotteryWithdrawInfo(jsonObject: JSONObject, handler: JsHandler) {
        getLotteryWithdrawInfo(jsonObject, GetLotteryWithdrawInfoCallback(handler))
    }

    @JavascriptInterface
    fun modifyUserCoin(jsonObject: JSONObject, handler: JsHandler) {
        modifyUserCoin(jsonObject, ModifyUserCoinCallback(handler))
    }

    @JavascriptInterface
    fun getProductConfig(jsonObject: JSONObject, handler: JsHandler) {
        getProductConfig(jsonObject, GetProductConfigCallback(handler))
    }

    @JavascriptInterface
    fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, handler: JsHandler) {
        getIngotWithdrawHomeInfo(jsonObject, GetIngotWithdrawHomeInfoCallback(handler))
    }

    @JavascriptInterface
    fun syncTask(jsonObject: JSONObject, handler: JsHandler) {
        syncTask(jsonObject, SyncTaskCallback(handler))
    }

    override fun syncTask(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "syncTask: $jsonObject")

        // Logs with a colon and space rather than the full-width colon used elsewhere, so a log
        // filter on the full-width form misses this line.
        bridgeInterfaceProxy.syncTask(jsonObject, callback)
    }

    @JavascriptInterface
    fun getSystemConfig(jsonObject: JSONObject, handler: JsHandler) {
        getSystemConfig(jsonObject, GetSystemConfigCallback(handler))
    }

    @JavascriptInterface
    fun getCommonFilter(jsonObject: JSONObject, handler: JsHandler) {
        getCommonFilter(jsonObject, GetCommonFilterCallback(handler))
    }

    @JavascriptInterface
    fun getAchievementTask(jsonObject: JSONObject, handler: JsHandler) {
        getAchievementTask(jsonObject, GetAchievementTaskCallback(handler))
    }

    @JavascriptInterface
    fun getCourtyardBuildInfo(jsonObject: JSONObject, handler: JsHandler) {
        getCourtyardBuildInfo(jsonObject, GetCourtyardBuildInfoCallback(handler))
    }

    @JavascriptInterface
    fun getCpBallAction(jsonObject: JSONObject, handler: JsHandler) {
        getCpBallAction(jsonObject, GetCpBallActionCallback(handler))
    }

    @JavascriptInterface
    fun getCpBallIndex(jsonObject: JSONObject, handler: JsHandler) {
        getCpBallIndex(jsonObject, GetCpBallIndexCallback(handler))
    }

    @JavascriptInterface
    fun getGameHomeInfo(jsonObject: JSONObject, handler: JsHandler) {
        getGameHomeInfo(jsonObject, GetGameHomeInfoCallback(handler))
    }

    override fun getGameHomeInfo(jsonObject: JSONObject, callback: JsCallback) {
        // Forwards without logging; the GetGameHomeInfoCallback wrapper decides what the page
        // receives.
        bridgeInterfaceProxy.getGameHomeInfo(jsonObject, callback)
    }

    @JavascriptInterface
    override fun launchSceneSdkPage(jsonObject: JSONObject) {
        getActivity()?.also {
            // The whole payload is serialized and given to SceneAdSdk as one string; its fields
            // are not checked here, and nothing opens without an activity.
            SceneAdSdk.openWebPage(it, jsonObject.toString())
        }
    }

    @JavascriptInterface
    override fun uploadGameAction(jsonObject: JSONObject) {
        bridgeInterfaceProxy.uploadGameAction(jsonObject)
    }

    @JavascriptInterface
    fun getReward(jsonObject: JSONObject, handler: JsHandler) {
        getReward(jsonObject, GetRewardCallback(handler))
    }

    @JavascriptInterface
    fun getHttp(jsonObject: JSONObject, handler: JsHandler) {
        getHttp(jsonObject, GetHttpCallback(handler))
    }

    @JavascriptInterface
    fun postHttp(jsonObject: JSONObject, handler: JsHandler) {
        postHttp(jsonObject, PostHttpCallback(handler))
    }

    override fun postHttp(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "postHttp：$jsonObject")

        bridgeInterfaceProxy.postHttp(jsonObject, callback)
    }

    @JavascriptInterface
    fun handleEvent(jsonObject: JSONObject) {
        // No JsHandler arrives, so HandleEventCallback is built with no arguments and no handler
        // from the page is passed along with it.
        handleEvent(jsonObject, HandleEventCallback())
    }

    /**
     * 这个方法已废弃
     */
    @Deprecated("this method is deprecated")
    @JavascriptInterface
    fun getNetworkState(jsonObject: JSONObject, handler: JsHandler) {
        // Calls the String overload, which logs and asks the proxy, then completes the handler
        // synchronously with {"state": that string]. A result of S gives {"state":"S"}. This is
        // the only handler overload that replies directly instead of through a callback class.
        handler.complete(JSONObject().also {
            it.put("state", getNetworkState(jsonObject))
        }.toString())
    }

    @JavascriptInterface
    fun preloadAd(jsonObject: JSONObject, handler: JsHandler) {
        // Unlike preloadAd(jsonObject), this path leaves no log line, because its JsCallback
        // overload forwards directly.
        preloadAd(jsonObject, PreloadAdCallback(handler))
    }

    @Deprecated("this method is deprecated", ReplaceWith("preloadAd(jsonObject)"))
    @JavascriptInterface
    fun cacheAd(jsonObject: JSONObject) {
        // Goes to the single-argument preloadAd, so it is logged there and no callback is
        // involved.
        preloadAd(jsonObject)
    }

    @JavascriptInterface
    override fun getScreenResolution(jsonObject: JSONObject): String {
        // The resolution string comes from the proxy unchanged and is not logged.
        return bridgeInterfaceProxy.getScreenResolution(jsonObject)
    }

    @JavascriptInterface
    override fun getPheadString(jsonObject: JSONObject): String {
        Logger.log(TAG, "getPheadString：$jsonObject")

        return bridgeInterfaceProxy.getPheadString(jsonObject)
    }

    @JavascriptInterface
    fun bindWechat(jsonObject: JSONObject, handler: JsHandler) {
        // The named argument selects nothing special; the JsCallback overload below logs and
        // forwards.
        bindWechat(jsonObject, callback = BindWechatCallback(handler))
    }

    override fun bindWechat(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "bindWechat：$jsonObject")

        bridgeInterfaceProxy.bindWechat(jsonObject, callback)
    }

    @JavascriptInterface
    fun bindAliPay(jsonObject: JSONObject, handler: JsHandler) {
        bindAliPay(jsonObject, callback = BindAliPayCallback(handler))
    }

    override fun bindAliPay(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "bindAliPay：$jsonObject")

        bridgeInterfaceProxy.bindAliPay(jsonObject, callback)
    }

    /**
     * 这个方法已废弃
     */
    @Deprecated("this method is deprecated", ReplaceWith("bindWechat(jsonObject,handler)"))
    @JavascriptInterface
    fun bind(jsonObject: JSONObject, handler: JsHandler) {
        // Reaches the same bindWechat path, but with BindCallback, so only the reply wrapper
        // differs from bindWechat(jsonObject, handler).
        bindWechat(jsonObject, BindCallback(handler))
    }

    @JavascriptInterface
    override fun isWechatInstall(jsonObject: JSONObject): Boolean {
        Logger.log(TAG, "isWechatInstall: $jsonObject")

        return bridgeInterfaceProxy.isWechatInstall(jsonObject)
    }

    @JavascriptInterface
    override fun isAliPayInstall(jsonObject: JSONObject): Boolean {
        Logger.log(TAG, "isAliPayInstall：$jsonObject")

        // Installation checks for both payment apps are answered by the proxy, not by PackageUtils
        // as in isAppInstall.
        return bridgeInterfaceProxy.isAliPayInstall(jsonObject)
    }

    @JavascriptInterface
    override fun vibrate(jsonObject: JSONObject) {
        // Defaults to 500 ms when "duration" is absent. The amplitude default is -1, which is
        // VibrationEffect.DEFAULT_AMPLITUDE.
        val duration = jsonObject.optLong("duration", 500)
        val amplitude = jsonObject.optInt("amplitude", -1)
        // Uses the application context, so this works without an activity, unlike setVibrator.
        val vibrator = GameBusinessSdk.application.getSystemService(Context.VIBRATOR_SERVICE)
                as Vibrator
        // Devices without a vibrator return here silently.
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // createOneShot throws IllegalArgumentException for a duration of 0 or less, or
                // for an amplitude outside 1 to 255 other than -1; {"amplitude":0} fails here. The
                // cut-off is API 26 and up, unlike setVibrator's.
                val vibrationEffect = VibrationEffect.createOneShot(
                    duration,
                    amplitude
                )
                vibrator.vibrate(vibrationEffect)
            } else {
                // The older vibrate(long) has no amplitude, so "amplitude" is ignored on this
                // branch.
                vibrator.vibrate(duration)
            }
        }
    }

    @JavascriptInterface
    fun isCloseAd(jsonObject: JSONObject): Boolean {
        return isAdShield(jsonObject)
    }

    @JavascriptInterface
    fun hideCoverPageLoading(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    fun loadAdView(jsonObject: JSONObject, handler: JsHandler) {
        loadAdView(
            jsonObject, LoadAdViewCallback(handler)
        )
    }

    override fun loadAdView(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "loadAdView：$jsonObject")

        // Logs once for both entry points; the LoadAdViewCallback wrapper carries the page's
        // handler to the proxy.
        bridgeInterfaceProxy.loadAdView(jsonObject, callback)
    }

    @JavascriptInterface
    fun showCoverPageLoading(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun startNotificationSetting(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun exitGameForOnlineOverHour(jsonObject: JSONObject) {
        // Ignores the payload and finishes the current activity; with no activity the call does
        // nothing.
        getActivity()?.finish()
    }

    @JavascriptInterface
    override fun exitGame(jsonObject: JSONObject) {
        // Same effect as exitGameForOnlineOverHour: finish the current activity if there is one.
        getActivity()?.finish()
    }

    override fun getLotteryWithdrawInfo(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getLotteryWithdrawInfo(jsonObject, callback)
    }

    override fun getAchievementTask(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getAchievementTask(jsonObject, callback)
    }

    override fun handleEvent(jsonObject: JSONObject, callback: JsCallback) {
        // The JsCallback end point used by the handler-less handleEvent above.
        bridgeInterfaceProxy.handleEvent(jsonObject, callback)
    }

    override fun isAliPayBind(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "isAliPayBind：$jsonObject")

        // Binding-state checks log here, then the proxy completes the IsAliPayBindCallback
        // wrapper.
        bridgeInterfaceProxy.isAliPayBind(jsonObject, callback)
    }

    @JavascriptInterface
    fun isAliPayBind(jsonObject: JSONObject, handler: JsHandler) {
        isAliPayBind(jsonObject, IsAliPayBindCallback(handler))
    }

    @JavascriptInterface
    override fun isDebug(jsonObject: JSONObject): Boolean {
        Logger.log(TAG, "isDebug：$jsonObject")

        return bridgeInterfaceProxy.isDebug(jsonObject)
    }

    override fun getDailyTask(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getDailyTask(jsonObject, callback)
    }

    @JavascriptInterface
    override fun showPrivacyPolicy(jsonObject: JSONObject) {

    }

    override fun getCpBallIndex(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getCpBallIndex(jsonObject, callback)
    }

    override fun getCourtyardBuildInfo(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getCourtyardBuildInfo(jsonObject, callback)
    }

    override fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getIngotWithdrawHomeInfo(jsonObject, callback)
    }

    override fun getProductConfig(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getProductConfig(jsonObject, callback)
    }

    override fun isWechatBind(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "isWechatBind：$jsonObject")

        bridgeInterfaceProxy.isWechatBind(jsonObject, callback)
    }

    @JavascriptInterface
    fun isWechatBind(jsonObject: JSONObject, handler: JsHandler) {
        isWechatBind(jsonObject, IsWechatBindCallback(handler))
    }

    override fun withdraw(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.withdraw(jsonObject, callback)
    }

    @JavascriptInterface
    override fun isNetworkConnected(jsonObject: JSONObject): Boolean {
        val connectivityManager =
            GameBusinessSdk.application
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network means no connection, so the answer is false. Otherwise it is that
        // network's isAvailable, read from the application's ConnectivityManager without asking
        // the proxy.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return false
        return activeNetworkInfo.isAvailable
    }


    override fun withdrawAll(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.withdrawAll(jsonObject, callback)
    }

    override fun downloadFile(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "downloadFile：$jsonObject")

        // Logs, then gives the DownloadFileCallback wrapper to the proxy, which performs the
        // download and completes it.
        bridgeInterfaceProxy.downloadFile(jsonObject, callback)
    }

    @JavascriptInterface
    fun downloadFile(jsonObject: JSONObject, handler: JsHandler) {
        downloadFile(jsonObject, DownloadFileCallback(handler))
    }

    override fun getSystemConfig(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "getSystemConfig：$jsonObject")

        bridgeInterfaceProxy.getSystemConfig(jsonObject, callback)
    }

    override fun setVideoQuestionListener(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "setVideoQuestionListener：$jsonObject")

        // The callback is handed to the proxy, which holds it for as long as it chooses; this
        // class keeps no reference to it.
        bridgeInterfaceProxy.setVideoQuestionListener(jsonObject, callback)
    }

    @JavascriptInterface
    fun setVideoQuestionListener(jsonObject: JSONObject, handler: JsHandler) {
        setVideoQuestionListener(jsonObject, SetVideoQuestionListenerCallback(handler))
    }

    @JavascriptInterface
    override fun isStartClosed(jsonObject: JSONObject): Boolean {
        return false
    }

    override fun getCpBallAction(jsonObject: JSONObject, callback: JsCallback) {
        bridgeInterfaceProxy.getCpBallAction(jsonObject, callback)
    }

    override fun getCommonFilter(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "getCommonFilter：$jsonObject")

        // Filter queries log here, while sibling queries such as getCpBallAction forward silently.
        bridgeInterfaceProxy.getCommonFilter(jsonObject, callback)
    }

    @JavascriptInterface
    override fun ReqUserInfo(jsonObject: JSONObject?, cocosCompletionHandler: CocosCompletionHandler) {

    }

    @JavascriptInterface
    override fun loadBannerAd(params: JSONObject) {

    }

    @JavascriptInterface
    override fun openWanzhuanWithdraw(jsonObject: JSONObject) {
        Logger.log(TAG, "openWanzhuanWithdraw")

        // The log line leaves out the payload, though the payload is still forwarded in full.
        bridgeInterfaceProxy.openWanzhuanWithdraw(jsonObject)
    }

    @JavascriptInterface
    fun hideLoadingPage(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun toNewIdiomAnswer(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun cancelAccount(jsonObject: JSONObject) {
        getActivity()?.also {
            // Ignores the payload and opens SceneAdSdk's logout page on the current activity; with
            // no activity no page opens.
            SceneAdSdk.openLogoutPage(it)
        }
    }

    @JavascriptInterface
    override fun showSharePage(jsonObject: JSONObject) {

    }

    override fun loadBidAd(jsonObject: JSONObject, callback: JsCallback) {

    }

    @JavascriptInterface
    fun loadBidAd(jsonObject: JSONObject, handler: JsHandler) {

    }

    @JavascriptInterface
    fun setItem(jsonObject: JSONObject): Boolean {
        return false
    }

    @JavascriptInterface
    override fun setKeyIsEnergyFull(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun isTest(jsonObject: JSONObject): Boolean {
        Logger.log(TAG, "isTest: $jsonObject")

        return bridgeInterfaceProxy.isTest(jsonObject)
    }

    override fun getHttp(jsonObject: JSONObject, callback: JsCallback) {
        Logger.log(TAG, "getHttp：$jsonObject")

        // Logs, then the proxy makes the request and completes the GetHttpCallback wrapper;
        // postHttp follows the same route.
        bridgeInterfaceProxy.getHttp(jsonObject, callback)
    }

    @JavascriptInterface
    override fun showWithdrawRule(jsonObject: JSONObject) {

    }

    override fun preloadAd(jsonObject: JSONObject, callback: JsCallback) {
        // Reached only from the handler overload and does not log, unlike preloadAd(jsonObject).
        bridgeInterfaceProxy.preloadAd(jsonObject, callback)
    }

    @JavascriptInterface
    override fun isTestServer(jsonObject: JSONObject): Boolean {
        return SceneAdSdk.isStatusReady()
    }

    @JavascriptInterface
    override fun signRequestBody(jsonObject: JSONObject): String {
        // A missing "data" key becomes an empty string through optString, so SceneAdSdk always
        // gets a String; its signature goes back to the page unchanged.
        return SceneAdSdk.signRequestBody(jsonObject.optString("data"))
    }

    @JavascriptInterface
    override fun notifyConfig(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun createRequestHeaderStr(): String {
        // Built from the application context alone; this override takes no payload from the page.
        return SceneAdSdk.buildSignedParams(GameBusinessSdk.application)
    }

    @JavascriptInterface
    override fun modifyDataFile(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun dpToPx(jsonObject: JSONObject): Int {
        // The proxy does this conversion, unlike getBottomBannerHeight, which converts locally
        // with ConvertUtils.
        return bridgeInterfaceProxy.dpToPx(jsonObject)
    }

    @JavascriptInterface
    override fun spToPx(jsonObject: JSONObject): Int {
        return bridgeInterfaceProxy.spToPx(jsonObject)
    }

    @JavascriptInterface
    override fun retryToken(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun vibrator(jsonObject: JSONObject) {
        // This name goes to the proxy, while vibrate and setVibrator drive the Vibrator here and
        // read "duration"/"amplitude" and "time" respectively.
        bridgeInterfaceProxy.vibrator(jsonObject)
    }

    @JavascriptInterface
    fun enableUploadAdSdkStatistic(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun addCalendarRemind(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    fun getItem(jsonObject: JSONObject): String {
        return ""
    }

    @JavascriptInterface
    override fun isNotificationEnabled(jsonObject: JSONObject): Boolean {
        return getActivity()?.let {
            // The check uses the activity's application context, so an answer needs an activity;
            // with none the result is false.
            NotificationHelper.isEnabled(it.applicationContext)
        } ?: false
    }

    @JavascriptInterface
    override fun deleteCalendarRemind(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun downloadNewVersionApk(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun preloadBidAd(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun recordLog(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun requestCalendarPermission(
        jsonObject: JSONObject,
        cocosCompletionHandler: CocosCompletionHandler
    ) {

    }

    @JavascriptInterface
    override fun isCalendarPermissionGranted(jsonObject: JSONObject): Boolean {
        return false
    }

}
