/*
 * Connects a mini-game's bridge calls to ad loading, WeChat login, task syncing and event
 * reporting, keeping a running arpu total per game. Full-screen ads and the preload both go
 * through the single adManager, which is also handed to the video ad helper. The feed and video ad
 * helpers are built on the first call that loads them and reused afterwards, so their show and
 * hide calls do nothing until that load call has run. Each shown feed ad and each video ad
 * reaching onAdPreload adds ecpm/1000 to a float kept in the game's preference store; this total
 * is read back for on-screen text and for task syncing. updateUi releases the feed helper, the
 * video helper and adManager, and resetState starts the conditional preload.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.ad.feed.FeedAdDisplaySupport
import com.daltatix.yhyyb.game.bussiness.ad.video.VideoAdSupport
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adcore.global.AdSourceType
import org.json.JSONObject

/**
 * Takes the game request for the superclass, which supplies gameRequest to every method here, and
 * keeps the callback used for cash-back and sync results.
 */
class MiniGameAdHandler : CashBackGameBridge {

    // 广告管理器
    private val adManager = PreloadAdSupport()

    /**
     * Returned as the cash-back listener and told about each sync whose result is successful and
     * carries data.
     */
    private val handlerCallback: MiniGameHandlerCallback

    // 视频广告支持类
    private var videoAdSupport: VideoAdSupport? = null

    // 信息流广告支持类
    private var feedAdSupport: FeedAdDisplaySupport? = null

    constructor(gameRequest: GameRequest, callback: MiniGameHandlerCallback) :
            super(gameRequest) {
        handlerCallback = callback
    }

    override fun getCashBackListener(): CashBackListener {
        return handlerCallback
    }

    // 获取配置信息
    override fun getConfig(gameAppId: String, param: JSONObject): String {
        return ""
    }

    // ==================== 加载全屏广告 ====================
    override fun openPage(activity: Activity, param: JSONObject) {
        // optString gives an empty string when "position" is missing, and that value is still
        // passed to resolvePosition.
        val oldPosition = param.optString("position")
        val position = resolvePosition(oldPosition)
        // An empty resolved position ends the call without loading anything.
        if (position.isEmpty()) return

        adManager.loadAd(position,
            activity, gameRequest.gameAppId, gameRequest.gameAppName)
    }

    // ==================== 加载全屏广告，加载成功返回ecpm ====================
    override fun openAdPage(activity: Activity, param: JSONObject, callback: JsCallback) {
        val oldPosition = param.optString("position")
        val position = resolvePosition(oldPosition)
        // On this early return the JS callback is never called, so the game gets no reply at all.
        if (position.isEmpty()) return

        adManager.loadAd(position, activity,
            gameRequest.gameAppId, gameRequest.gameAppName,
            object : EcpmCallback {
                override fun onResult(ecpm: Int?) {
                    val response = JSONObject()
                    // A load that reports no ecpm is sent to the game as {"ecpm": -1}; a value of
                    // 250 is sent as {"ecpm": 250}.
                    response.put("ecpm", ecpm ?: -1)
                    callback.callback(response)
                }
            }
        )
    }

    // ==================== 同步任务信息 ====================
    override fun openAd(param: JSONObject, callback: JsCallback) {
        // Read once, before the request, so the sync carries the arpu total as it stood when the
        // call began.
        val arpu = loadSavedArpu()

        val taskValue = param.optString("taskValue", "")

        AdReporter.syncTask(gameRequest.gameAppId, taskValue, arpu, object : AdReporter.ReportCallback<SyncTaskResult> {
            override fun onResult(
                success: Boolean,
                data: SyncTaskResult?,
                errCode: String?,
                errMsg: String?
            ) {
                // The game is answered before handlerCallback is told; a success with null data
                // still sends state 1 but takes the logging branch below.
                val resp = JSONObject().apply {
                    put("state", if (success) 1 else 0)
                }
                callback.callback(resp)
                if (success && data != null) {
                    handlerCallback.onSyncTaskSuccess(data)
                } else {
                    Logger.log("同步任务失败，code：$errCode，msg：$errMsg")
                }
            }
        })
    }

    // ==================== 请求微信登录 ====================
    override fun loadConfig(param: JSONObject, callback: JsCallback) {
        // Runs the WeChat login flow and answers the game with a status field.
        ReportManager.trackEvent("点击【微信登录】", gameRequest.gameAppId, gameRequest.gameAppName)

        // When WeChat is missing the game gets status 0, the failure is tracked and reported, and
        // no login is requested.
        if (!isWechatInstalled()) {
            val resp = JSONObject().apply {
                put("status", 0)
            }
            callback.callback(resp)
            ReportManager.trackEvent("微信登录页-失败（未安装微信）", gameRequest.gameAppId, gameRequest.gameAppName)
            reportWechatAuth(false, "未安装微信")
            return
        }

        // If getNotification() returns null, the safe call skips the request and the game's
        // callback is never called.
        GameBusinessSdk.getNotification()?.requestWechatLogin(object : LoginCallback2 {
            override fun onLoginSuccess(response: LoginResponse) {
                // On success the game receives the login response's JSON with status 1 added to
                // it.
                val resp = response.toJson().apply {
                    put("status", 1)
                }
                callback.callback(resp)
                ReportManager.trackEvent("微信登录页-成功", gameRequest.gameAppId, gameRequest.gameAppName)

                reportWechatAuth(true)
            }

            override fun onFailed(message: String) {
                val resp = JSONObject().apply {
                    put("status", 0)
                }
                callback.callback(resp)
                ReportManager.trackEvent("微信登录页-失败（$message）", gameRequest.gameAppId, gameRequest.gameAppName)
                reportWechatAuth(false, message)
            }
        })
    }

    // ==================== 上报埋点 ====================
    override fun reportEvent(param: JSONObject) {
        val eventName = param.optString("eventType")
        val paramMap = param.optJSONObject("properties")
        // Events with a blank type or no "properties" object are dropped without any reply.
        if (eventName.isNullOrBlank() || paramMap == null) {
            return
        }

        EventTracker2.trackEvent(eventName, paramMap, gameRequest.gameAppId, gameRequest.gameAppName)
    }

    // ==================== 上报微信授权成功/失败 ====================
    private fun reportWechatAuth(success: Boolean, message: String = "") {
        // failed_reason is added only for failures; the success call relies on the empty default
        // message.
        val paramMap = JSONObject().apply {
            put("wechat_authorization", if (success) "success" else "fail")
            if (!success) {
                put("failed_reason", message)
            }
        }
        ReportManager.reportEvent("wechat_authorization", paramMap)
    }

    override fun showBanner(param: JSONObject, callback: JsCallback) {

    }

    override fun showInterstitial(param: JSONObject, callback: JsCallback) {

    }

    override fun showFullScreenAd(param: JSONObject, callback: JsCallback) {

    }

    override fun showRewardVideo(param: JSONObject, callback: JsCallback) {

    }

    // ==================== 展示信息流广告 ====================
    override fun showBannerInView(
        activity: Activity,
        bannerContainer: ViewGroup,
        param: JSONObject,
        callback: JsCallback
    ) {
        // Only the first call builds the helper, so later calls reuse the activity and container
        // passed the first time.
        if (feedAdSupport == null) {
            feedAdSupport = object : FeedAdDisplaySupport(activity, bannerContainer) {
                override fun onAdViewRemoved() {

                }

                override fun buildEcpmText(adInfo: AdInfo): String {
                    val savedArpu = loadSavedArpu()
                    // The overlay text shows this ad's ecpm next to the stored arpu total as it
                    // was before this ad is added.
                    return "广告ecpm：${adInfo.ecpm}\narpu：${savedArpu}"
                }

                override fun onAdShowed(adInfo: AdInfo) {
                    // 保存广告ecpm信息，用于arpu计算
                    saveAdArpu(adInfo)
                }
            }
        }
        // The mapped copy of the game's parameters is what the helper loads with; the callback
        // goes straight to the helper.
        val tempParam = mapGamePosition(param)
        feedAdSupport?.loadAd(tempParam, gameRequest.gameAppId, gameRequest.gameAppName, callback)
    }

    override fun showSplash(param: JSONObject, callback: JsCallback) {

    }

    override fun closeGame(param: JSONObject) {

    }

    override fun showAd(param: JSONObject, callback: JsCallback) {

    }

    override fun hideBanner(param: JSONObject) {

    }

    // ==================== 隐藏信息流广告 ====================
    override fun exitGame(param: JSONObject) {
        // Hides the feed ad for the mapped position; before showBannerInView has run this does
        // nothing.
        val tempParam = mapGamePosition(param)
        feedAdSupport?.hideAd(tempParam)
    }

    override fun playVideo(param: JSONObject, callback: JsCallback) {

    }

    // ==================== 显示信息流广告 ====================
    override fun toggleVibrate(param: JSONObject) {
        // Shows the feed ad for the mapped position; before showBannerInView has run this does
        // nothing.
        val tempParam = mapGamePosition(param)
        feedAdSupport?.showAd(tempParam)
    }

    override fun getUserInfo(param: JSONObject, callback: JsCallback) {

    }

    override fun getDeviceInfo(param: JSONObject, callback: JsCallback) {

    }

    override fun requestLocation(param: JSONObject, callback: JsCallback) {

    }

    override fun setVolume(param: JSONObject) {

    }

    override fun getBatteryInfo(param: JSONObject, callback: JsCallback) {

    }

    override fun getAppVersion(param: JSONObject, callback: JsCallback) {

    }

    override fun login(param: JSONObject, callback: JsCallback) {

    }

    override fun pay(param: JSONObject, callback: JsCallback) {

    }

    override fun shareContent(param: JSONObject, callback: JsCallback) {

    }

    override fun saveFile(param: JSONObject, callback: JsCallback) {

    }

    override fun getSettingValue(param: JSONObject): String {
        return ""
    }

    override fun requestPermission(param: JSONObject, callback: JsCallback) {

    }

    override fun showDialog(activity: Activity, param: JSONObject, callback: JsCallback) {
        // The video helper is built once, bound to the first activity passed, and shares adManager
        // with the full-screen loads.
        if (videoAdSupport == null) {
            videoAdSupport = object : VideoAdSupport(activity, adManager) {

                override fun getGGByType(adInfo: AdInfo): String {
                    val savedArpu = loadSavedArpu()
                    // Only reward videos get the ipu lines; with a configured ipu of 3 the text
                    // reads 当前ipu：3 and says it becomes 4.
                    val ipuText = if (adInfo.sourceType == AdSourceType.REWARD_VIDEO) {
                        val ipu = ConfigManager.getCashBackRedPacketIpu()
                        "\n当前ipu：$ipu\n发生过点击/关闭获得激励后ipu变为${ipu+1}\nps：本地广告结束前不会更新此UI"
                    } else {
                        ""
                    }
                    return "广告ecpm：${adInfo.ecpm}\narpu：${savedArpu}${ipuText}"
                }

                // Called from onAdShowed, so only an ad that is shown adds its ecpm to the arpu
                // total.
                override fun onAdPreload(adInfo: AdInfo) {
                    // 保存广告ecpm信息，用于arpu计算
                    saveAdArpu(adInfo)
                }

                override fun onAdClick(adData: AdData?) {
                    super.onAdClick(adData)
                    if (adData == null) return
                    // Runs only after the base click handling, and only when ad data is present.
                    onAdShown(adData)
                }

                override fun onAdClosedReport(
                    adData: AdData?,
                    adType: Int,
                    sourceType: String,
                    layerNum: Int,
                    isHit: Boolean?
                ) {
                    // Without ad data nothing is reported; otherwise the view is sent through both
                    // report calls.
                    if (adData == null) return

                    AdReporter.reportAdView(adData)
                    AdReporter.reportAdViewV2(gameRequest.gameAppId, adData)
                }

                override fun onRewardReport(
                    adData: AdData?,
                    isLocalAd: Boolean,
                    adType: Int,
                    sourceType: String,
                    layerNum: Int,
                    isHit: Boolean?
                ) {
                    // The base reward report runs first; onAdClosed then gets the isLocalAd flag
                    // passed in.
                    super.onRewardReport(adData, isLocalAd, adType, sourceType, layerNum, isHit)
                    if (adData == null) return
                    onAdClosed(adData, isLocalAd)
                }
            }
        }
        // The mapped copy of the game's parameters is what the video helper loads with.
        val tempParam = mapGamePosition(param)
        videoAdSupport?.loadAd(tempParam, gameRequest.gameAppId, gameRequest.gameAppName, callback)
    }

    override fun updateUi() {
        // 释放信息流、视频广告及广告管理器
        feedAdSupport?.destroy()
        videoAdSupport?.releaseAll()
        adManager.releaseAll()
    }

    override fun stopTimer(param: JSONObject, callback: JsCallback) {

    }

    override fun startTimer(param: JSONObject) {
        val tempParam = mapGamePosition(param)
        // Shows the video ad for the mapped position; before showDialog has run this does nothing.
        videoAdSupport?.showAd(tempParam)
    }

    override fun sendEvent(param: JSONObject, callback: JsCallback) {

    }

    override fun onDestroy() {

    }

    // 获取广告arpu值
    private fun loadSavedArpu(): Float {
        // An empty gameAppId returns 0 at once, without opening any store.
        var arpu = 0f
        if (gameRequest.gameAppId.isEmpty()) return arpu

        // The key joins the prefix and the app id, inside a store opened for that same app id.
        val totalEcpmKey = "$ecpmKeyPrefix${gameRequest.gameAppId}"
        val sp = PreferenceStore.openGameStore(
            GameBusinessSdk.application,
            gameRequest.gameAppId
        )
        arpu = sp.getFloat(totalEcpmKey, 0f)
        Logger.log("获取广告arpu，appId：${gameRequest.gameAppId}，savedArpu：$arpu")
        return arpu
    }

    // 保存广告ecpm信息，用于arpu计算
    private fun saveAdArpu(adInfo: AdInfo) {
        // With an empty gameAppId nothing is added to the total.
        if (gameRequest.gameAppId.isEmpty()) return

        val totalEcpmKey = "$ecpmKeyPrefix${gameRequest.gameAppId}"
        val sp = PreferenceStore.openGameStore(
            GameBusinessSdk.application,
            gameRequest.gameAppId
        )
        val savedArpu = sp.getFloat(totalEcpmKey, 0f)
        // Example: a stored 0.5 and an ad ecpm of 300 give 0.5 + 300/1000 = 0.8.
        val newArpu = savedArpu + (adInfo.ecpm.toFloat() / 1000f)    // arpu：ecpm / 1000
        Logger.logDetail("计算广告arpu，appId：${gameRequest.gameAppId}，savedArpu：$savedArpu，updateArpu：$newArpu")

        // 更新累计总ecpm本地持久化
        sp.putFloat(totalEcpmKey, newArpu)
    }

    override fun fetchData(param: JSONObject, callback: JsCallback) {

    }

    override fun resetState() {
        // Starts the conditional preload described in prefetchGameAd.
        prefetchGameAd()
    }

    override fun getStatus(param: JSONObject, callback: JsCallback) {

    }

    override fun clearCache(param: JSONObject) {

    }

    override fun queryAdStatus(param: JSONObject, callback: JsCallback) {

    }

    override fun initGame(param: JSONObject, callback: JsCallback) {

    }

    override fun handleJsMessage(param: JSONObject, callback: JsCallback) {

    }

    override fun refreshPopup() {

    }

    // ==================== 预加载广告 ====================
    private fun prefetchGameAd() {
        // Without game details or a top activity there is nothing to preload into.
        val ge = gameRequest.gameDetail ?: return
        val activity = ActivityUtils.getTopActivity() ?: return

        // 后端开关开启且需要进行返现活动时才预加载
        val firstEcpmPending = ConfigManager.isLoadFirstVideoEcpmWz()
        // Both the config flag and the game detail flag must be true; a null game flag counts as
        // false.
        val preload = firstEcpmPending &&
                ge.showWithdrawDebateUpgradeWindows == true

        Logger.log("小游戏预加载广告，获取到首次ecpm情况，星辰后端：${firstEcpmPending}，需要进行返现活动：${ge.showWithdrawDebateUpgradeWindows}")
        if (!preload) {
            return
        }

        // 未配置预加载广告位时使用默认广告位
        val position = if (ge.preloadAdId.isNotEmpty()) {
            resolvePosition(ge.preloadAdId)
        } else {
            "20055"
        }

        adManager.loadAd(position, activity,
            gameRequest.gameAppId, gameRequest.gameAppName,
            object : EcpmCallback {
                override fun onResult(ecpm: Int?) {
                    Logger.log("小游戏预加载广告，获取到首次ecpm：${ecpm}")
                    // A preload that returns no ecpm reports nothing, so the config flag stays
                    // set.
                    if (preload && ecpm != null) {
                        AdReporter.reportFirstEcpm(ecpm, object : AdReporter.ReportCallback<Boolean> {
                            override fun onResult(
                                success: Boolean,
                                data: Boolean?,
                                errCode: String?,
                                errMsg: String?
                            ) {
                                if (!success) {
                                    Logger.log("小游戏预加载广告，星辰后端请求失败，$errMsg")
                                } else {
                                    Logger.log("小游戏预加载广告，星辰后端请求成功")
                                    // The flag is cleared only after a successful report, so a
                                    // failed report lets the next resetState preload again.
                                    ConfigManager.setLoadFirstVideoEcpmWz(false)
                                }
                            }
                        })
                    }
                }
            }
        )
    }

    companion object {
        // 累计广告ecpm本地持久化key前缀
        private const val ecpmKeyPrefix = "KEY_PREFIX_GAME_TOTAL_ECPM_"
    }

    /**
     * Adds the sync-success notice to the cash-back listener that getCashBackListener returns.
     */
    interface MiniGameHandlerCallback : CashBackListener {

        fun onSyncTaskSuccess(data: SyncTaskResult)
    }
}
