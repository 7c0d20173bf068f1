/*
 * Base class for a game bridge. Subclasses implement the abstract handlers, which take a
 * JSONObject from the game and usually answer through a JsCallback. The shared helpers here read
 * device state, keep a per-game key/value table and map ad positions. It also runs a cash-back
 * red-packet flow. onAdShown and onAdClosed count rewarded-video views in ConfigManager, and after
 * each close tryShowFloatOnAd checks that count and the popup limits before calling
 * AdReporter.queryRedBagStatus. Results go to the CashBackListener from getCashBackListener, which
 * is null unless a subclass overrides it; tryReceiveCashBackOnStart and queryCashBackAfterReceive
 * run the same query with fewer checks.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameCashBackRedPacketDialog
import com.talratra.guang.adcore.global.AdSourceType
import org.json.JSONObject

/**
 * gameRequest supplies gameDetail, gameAppId and getIpuCount, which the cash-back checks and the
 * table store depend on.
 */
abstract class CashBackGameBridge(protected val gameRequest: GameRequest) {

    companion object {
        /**
         * Lifetime cap checked against ConfigManager.getCashBackRedPacketTotalShowCount: at 4 or
         * more, tryShowFloatOnAd and the ball branch of tryReceiveCashBackOnStart stop.
         */
        const val TOTAL_POPUP_LIMIT = 4
        /**
         * Daily cap checked against ConfigManager.getTodayShowCount: at 2 or more, the same paths
         * stop.
         */
        const val DAILY_POPUP_LIMIT = 2
    }

    /**
     * Only markPopupShown sets this, and nothing in this class clears it. Once marked, every later
     * tryShowFloatOnAd on this instance returns before querying; tryReceiveCashBackOnStart does
     * not check it.
     */
    private var popupShown = false
    /**
     * Ids already counted toward the ipu during the current show, so a show followed by a rewarded
     * close of the same id adds one, not two.
     */
    private val shownAdIds = mutableSetOf<String>()

    abstract fun login(jsonObject: JSONObject, callback: JsCallback)
    abstract fun getDeviceInfo(jsonObject: JSONObject, callback: JsCallback)
    abstract fun requestPermission(jsonObject: JSONObject, callback: JsCallback)
    abstract fun requestLocation(jsonObject: JSONObject, callback: JsCallback)
    abstract fun openPage(activity: Activity, jsonObject: JSONObject)
    /**
     * Default is a no-op that never invokes the callback; only an override answers the game.
     */
    open fun loadAd(jsonObject: JSONObject, callback: JsCallback) {}
    abstract fun showAd(jsonObject: JSONObject, callback: JsCallback)
    abstract fun queryAdStatus(jsonObject: JSONObject, callback: JsCallback)
    abstract fun openAdPage(activity: Activity, jsonObject: JSONObject, callback: JsCallback)
    abstract fun getUserInfo(jsonObject: JSONObject, callback: JsCallback)
    abstract fun getAppVersion(jsonObject: JSONObject, callback: JsCallback)
    abstract fun saveFile(jsonObject: JSONObject, callback: JsCallback)
    /**
     * No-op by default; an overload taking a callback is declared further down.
     */
    open fun initGame(jsonObject: JSONObject) {}
    abstract fun closeGame(jsonObject: JSONObject)
    abstract fun exitGame(jsonObject: JSONObject)
    abstract fun showDialog(activity: Activity, jsonObject: JSONObject, callback: JsCallback)
    abstract fun showSplash(jsonObject: JSONObject, callback: JsCallback)
    abstract fun loadConfig(jsonObject: JSONObject, callback: JsCallback)
    abstract fun showRewardVideo(jsonObject: JSONObject, callback: JsCallback)
    abstract fun showInterstitial(jsonObject: JSONObject, callback: JsCallback)
    abstract fun showFullScreenAd(jsonObject: JSONObject, callback: JsCallback)
    abstract fun showBanner(jsonObject: JSONObject, callback: JsCallback)
    abstract fun hideBanner(jsonObject: JSONObject)
    abstract fun pay(jsonObject: JSONObject, callback: JsCallback)
    open fun handleAction(jsonObject: JSONObject, callback: JsCallback) {}
    open fun handleQuery(jsonObject: JSONObject, callback: JsCallback) {}
    /**
     * Unlike most handlers, this one returns its answer directly rather than through a callback.
     */
    abstract fun getConfig(key: String, jsonObject: JSONObject): String

    /**
     * Counts a rewarded close only if onAdShown did not already count the same id. Example: show
     * "a" gives ipu +1; a rewarded close of "a" adds nothing; a rewarded close with no prior show
     * gives +1. Non-reward ads and unrewarded closes never count.
     */
    fun onAdClosed(showingAdInfo: AdData, rewarded: Boolean) {
        if (showingAdInfo.adType == AdSourceType.REWARD_VIDEO.code && rewarded && !shownAdIds.contains(showingAdInfo.adId)) {
            shownAdIds.add(showingAdInfo.adId)
            ConfigManager.incrementCashBackRedPacketIpu()
        }
        // Runs for every closed ad, whatever its type. It runs after the count update, so the ipu
        // check already sees this ad.
        tryShowFloatOnAd()
        // Clearing the id lets a later show of the same id count again.
        shownAdIds.remove(showingAdInfo.adId)
    }

    /**
     * Only rewarded-video ads count. A repeated show callback for an id still in the set is
     * ignored until onAdClosed removes it.
     */
    fun onAdShown(showingAdInfo: AdData) {
        if (showingAdInfo.adType == AdSourceType.REWARD_VIDEO.code && !shownAdIds.contains(showingAdInfo.adId)) {
            shownAdIds.add(showingAdInfo.adId)
            ConfigManager.incrementCashBackRedPacketIpu()
        }
    }

    abstract fun stopTimer(jsonObject: JSONObject, callback: JsCallback)
    abstract fun startTimer(jsonObject: JSONObject)

    @MainThread
    abstract fun updateUi()
    open fun getCashBackListener(): CashBackListener? = null
    abstract fun refreshPopup()

    open fun onReady() {}

    /**
     * Subclasses that override this should call super, or resetState will not run on destroy.
     */
    open fun onDestroy() {
        resetState()
    }

    /**
     * Public entry point that only forwards to the subclass's refreshPopup.
     */
    fun requestRefreshPopup() {
        refreshPopup()
    }

    fun markPopupShown() {
        popupShown = true
    }

    abstract fun resetState()
    abstract fun getBatteryInfo(jsonObject: JSONObject, callback: JsCallback)
    abstract fun getSettingValue(jsonObject: JSONObject): String

    /**
     * When disconnected, this returns "{}" with no state key. Otherwise it returns one key, for
     * example {"state":"WIFI"}.
     */
    fun getNetIswork(): String {
        val data = JSONObject()
        if (!NetworkUtils.isConnected()) {
            return data.toString()
        }
        when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> data.put("state", "ETHERNET")
            NetworkUtils.NetworkType.NETWORK_WIFI -> data.put("state", "WIFI")
            NetworkUtils.NetworkType.NETWORK_5G -> data.put("state", "5G")
            NetworkUtils.NetworkType.NETWORK_4G -> data.put("state", "4G")
            NetworkUtils.NetworkType.NETWORK_3G -> data.put("state", "3G")
            NetworkUtils.NetworkType.NETWORK_2G -> data.put("state", "2G")
            NetworkUtils.NetworkType.NETWORK_UNKNOWN -> data.put("state", "UNKNOWN")
            else -> data.put("state", "")
        }
        return data.toString()
    }

    /**
     * Ignores its input and always answers {"bind":false}.
     */
    fun checkBind(jsonObject: JSONObject, callback: JsCallback) {
        val data = JSONObject()
        data.put("bind", false)
        callback.callback(data)
    }

    /**
     * Generic failure reply: always {"status":-1}, whatever the request held.
     */
    fun callbackError(jsonObject: JSONObject, callback: JsCallback) {
        val data = JSONObject()
        data.put("status", -1)
        callback.callback(data)
    }

    abstract fun playVideo(jsonObject: JSONObject, callback: JsCallback)
    abstract fun shareContent(jsonObject: JSONObject, callback: JsCallback)
    /**
     * Hard-coded false; no state affects it.
     */
    fun isFeatureEnabled(): Boolean {
        return false
    }
    abstract fun showBannerInView(
        activity: Activity,
        viewGroup: ViewGroup,
        jsonObject: JSONObject,
        callback: JsCallback
    )

    abstract fun clearCache(jsonObject: JSONObject)
    fun isSecureMode(): Boolean {
        return false
    }
    abstract fun fetchData(jsonObject: JSONObject, callback: JsCallback)
    abstract fun sendEvent(jsonObject: JSONObject, callback: JsCallback)
    open fun reportEvent(jsonObject: JSONObject, callback: JsCallback) {}
    abstract fun setVolume(jsonObject: JSONObject)
    abstract fun toggleVibrate(jsonObject: JSONObject)

    /**
     * Returns GameBusinessSdk.instance.isAdEnabled(); no login state is read here.
     */
    fun isLogin(): Boolean {
        return GameBusinessSdk.instance.isAdEnabled()
    }

    /**
     * The id comes from UserIdProvider, using the SDK's application context.
     */
    fun getUserId(): String {
        return UserIdProvider.userId(GameBusinessSdk.instance.application)
    }

    /**
     * The argument is unused; the clipboard's current text is converted with toString.
     */
    fun getClipboardText(jsonObject: JSONObject): String {
        return ClipboardUtils.getText().toString()
    }

    /**
     * All four table methods open the store with the same arguments (application,
     * gameRequest.gameAppId and "table_bridge"), so they share one table for this game id.
     * optString turns a missing "key" or "value" into an empty string, which is then stored as is.
     */
    fun putTableValue(jsonObject: JSONObject) {
        val key = jsonObject.optString("key")
        val value = jsonObject.optString("value")
        val sp = PreferenceStore.openGameStore(GameBusinessSdk.instance.application, gameRequest.gameAppId, "table_bridge")
        sp.putString(key, value)
    }

    fun getTableValue(jsonObject: JSONObject): String {
        val key = jsonObject.optString("key")
        val sp = PreferenceStore.openGameStore(GameBusinessSdk.instance.application, gameRequest.gameAppId, "table_bridge")
        // A missing key, or a null from the store, both come back as an empty string.
        return sp.getString(key, "") ?: ""
    }

    fun removeTableValue(jsonObject: JSONObject) {
        val key = jsonObject.optString("key")
        val sp = PreferenceStore.openGameStore(GameBusinessSdk.instance.application, gameRequest.gameAppId, "table_bridge")
        sp.remove(key)
    }

    /**
     * Removes every entry in this game's table, not just one key.
     */
    fun clearTable(jsonObject: JSONObject) {
        PreferenceStore.openGameStore(GameBusinessSdk.instance.application, gameRequest.gameAppId, "table_bridge").clear()
    }

    fun getScreenRotation(activity: Activity): Int {
        return ScreenUtils.getScreenRotation(activity)
    }

    /**
     * Messages are logged under the "game_log" tag; a missing "msg" logs an empty string.
     */
    fun logGameMessage(jsonObject: JSONObject) {
        val msg = jsonObject.optString("msg")
        Logger.instance.log("game_log", msg)
    }

    /**
     * Empty or missing text shows nothing. The empty array fills the library's varargs format
     * arguments.
     */
    fun showToast(jsonObject: JSONObject) {
        val text = jsonObject.optString("text", "")
        if (text.isNotEmpty()) {
            ToastUtils.showShort(text, *emptyArray<Any>())
        }
    }

    /**
     * optInt reads the value. {"value":16} converts 16 dp; a missing value gives 0; 1.5 truncates
     * to 1 before conversion. sp2px below follows the same rules.
     */
    fun dp2px(jsonObject: JSONObject): Int {
        return ConvertUtils.dp2px(jsonObject.optInt("value").toFloat())
    }

    fun sp2px(jsonObject: JSONObject): Int {
        return ConvertUtils.sp2px(jsonObject.optInt("value").toFloat())
    }

    /**
     * Mutates and returns the same object. Example: if "p1" maps to "w1", the result holds
     * position "w1" and gamePosition "p1". Unmapped positions keep both fields equal, and an empty
     * position leaves the object untouched with no gamePosition.
     */
    fun mapGamePosition(jsonObject: JSONObject): JSONObject {
        val position = jsonObject.optString("position", "")
        if (position.isEmpty()) return jsonObject
        jsonObject.put("position", resolvePosition(position))
        jsonObject.put("gamePosition", position)
        return jsonObject
    }

    /**
     * Empty body; game events passed here have no effect.
     */
    fun handleGameEvent(jsonObject: JSONObject) {
    }

    /**
     * Returns GameBusinessSdk.instance.isPayEnabled(); no ad state is read.
     */
    fun isAdReady(): Boolean {
        return GameBusinessSdk.instance.isPayEnabled()
    }

    /**
     * Delegates to PrivacyPageNavigator.openFeedbackPage.
     */
    fun openWithdrawPage(context: Context) {
        PrivacyPageNavigator.openFeedbackPage(context)
    }

    /**
     * Delegates to PrivacyPageNavigator.openPrivacyPolicyPage.
     */
    fun openMinePage(context: Context) {
        PrivacyPageNavigator.openPrivacyPolicyPage(context)
    }

    /**
     * Delegates to PrivacyPageNavigator.openPrivacySettingsPage.
     */
    fun openEarnPage(context: Context) {
        PrivacyPageNavigator.openPrivacySettingsPage(context)
    }

    fun copyToClipboard(jsonObject: JSONObject) {
        ClipboardUtils.copyText(jsonObject.optString("content"))
    }

    /**
     * Delegates to PrivacyPageNavigator.openUserAgreementPage.
     */
    fun openRedPacketPage(context: Context) {
        PrivacyPageNavigator.openUserAgreementPage(context)
    }

    /**
     * The key is the view name and index joined by "*", for example "button*2".
     */
    fun getViewKey(view: View): String {
        return "${ViewUtils.getViewName(view)}*${ViewUtils.getViewIndex(view)}"
    }

    /**
     * True when PackageUtils reports the package with this literal id as installed.
     */
    fun isWechatInstalled(): Boolean {
        return PackageUtils.isAppInstalled(GameBusinessSdk.instance.application, "com.tencent.mm")
    }

    /**
     * Ignores its input and returns LogoutManager's isActive flag.
     */
    fun isRewardReady(jsonObject: JSONObject): Boolean {
        return LogoutManager.getInstance().isActive
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(): Int {
        return BarUtils.getStatusBarHeight()
    }

    /**
     * 震动
     */
    fun vibrate(context: Context, jsonObject: JSONObject) {
        // A hard cast: a null or wrongly typed service fails here with an exception.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val duration = jsonObject.optLong("duration")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The pattern is a 0 ms delay and then one pulse of the given duration, and repeat -1
            // means it plays once. A missing "duration" gives 0, and then nothing plays.
            if (duration > 0) {
                vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, duration), -1))
            }
        } else {
            // Before API 26 there is no duration check, so a missing duration passes the pattern
            // {0, 0}.
            vibrator.vibrate(longArrayOf(0, duration), -1)
        }
    }

    /**
     * The annotation is checked only by lint. Nothing here switches threads, so callers must
     * already be on the main thread.
     */
    @MainThread
    fun updateOnMainThread() {
        updateUi()
    }

    /**
     * The gates run in order: missing gameDetail or a false flag, status "finish", ipu below the
     * target, popupShown, total cap, daily cap, and a dialog already showing. Any one of them
     * stops the query.
     */
    private fun tryShowFloatOnAd() {
        val gameDetail = gameRequest.gameDetail ?: return
        if (gameDetail.showWithdrawDebateUpgradeWindows) {
            val configManager = ConfigManager
            if (configManager.getExpansionInsideGameStatus() == "finish") {
                return
            }
            // Example: with getIpuCount() 3 and a stored ipu of 2, this returns; the third counted
            // rewarded ad lets it pass.
            if (configManager.getCashBackRedPacketIpu() < gameRequest.getIpuCount()) {
                return
            }
            if (popupShown) {
                return
            }
            val total = configManager.getCashBackRedPacketTotalShowCount()
            if (total >= TOTAL_POPUP_LIMIT) {
                return
            }
            if (configManager.getTodayShowCount() >= DAILY_POPUP_LIMIT) {
                return
            }
            // 判断是否有弹窗正在显示
            val gameCashBackRedPacketDialog = GameCashBackRedPacketDialog
            if (gameCashBackRedPacketDialog.isShowing()) {
                return
            }
            Logger.instance.info("try2ShowCashBackRedPacketReceiveOnAd，条件达成，查询接口，看是否弹窗或悬浮入口")
            // The query is asynchronous, so the limits are checked before the request, not when
            // the result arrives.
            AdReporter.queryRedBagStatus(object : AdReporter.ReportCallback<CashBackInfo> {
                override fun onResult(
                    success: Boolean,
                    data: CashBackInfo?,
                    errorCode: String?,
                    errorMessage: String?
                ) {
                    if (success && data != null) {
                        // Only the float result records a show against the caps. The ball result
                        // is handed to the listener without recording.
                        if (data.isFloat) {
                            ConfigManager.recordCashBackRedPacketShow()
                            Logger.instance.info("try2ShowCashBackRedPacketReceiveOnAd，尝试展示返现活动悬浮入口")
                            getCashBackListener()?.onFloatCashBackRedPacket(data)
                        } else if (data.isBall) {
                            Logger.instance.info("try2ShowCashBackRedPacketReceiveOnAd，尝试展示返现活动弹窗流程")
                            getCashBackListener()?.onBallCashBackRedPacketReceive(data)
                        } else {
                            Logger.instance.info("try2ShowCashBackRedPacketReceiveOnAd，不需要弹窗或展示悬浮入口哦")
                        }
                    } else {
                        Logger.instance.info("try2ShowCashBackRedPacketReceiveOnAd，查询返现活动失败，${errorMessage ?: ""}")
                    }
                }
            })
        }
    }
    /**
     * Three cases: ipu reached and not finished, finished, or neither. Only the first can lead to
     * the ball popup. popupShown and the dialog-showing check are not consulted on this path.
     */
    fun tryReceiveCashBackOnStart() {
        val gameDetail = gameRequest.gameDetail ?: return
        if (gameDetail.showWithdrawDebateUpgradeWindows) {
            val ipuCount = gameRequest.getIpuCount()
            val state = ConfigManager.getExpansionInsideGameStatus()
            when {
                // The caps are checked only after the result comes back, and only for the ball
                // result; a float result records a show with no cap check.
                ConfigManager.getCashBackRedPacketIpu() >= ipuCount && state != "finish" -> {
                    Logger.instance.warn("try2CashBackRedPacketReceiveOnStart，ipu达到的次数，但未领取红包返现活动活动，查询接口，看是否弹窗")
                    AdReporter.queryRedBagStatus(object : AdReporter.ReportCallback<CashBackInfo> {
                        override fun onResult(
                            success: Boolean,
                            data: CashBackInfo?,
                            errorCode: String?,
                            errorMessage: String?
                        ) {
                            if (success && data != null) {
                                if (data.isFloat) {
                                    ConfigManager.recordCashBackRedPacketShow()
                                    Logger.instance.info("try2CashBackRedPacketReceiveOnStart，尝试展示返现活动悬浮入口")
                                    getCashBackListener()?.onFloatCashBackRedPacket(data)
                                } else if (data.isBall) {
                                    val configManager = ConfigManager
                                    // This return leaves onResult only, so the listener is
                                    // skipped.
                                    if (configManager.getCashBackRedPacketTotalShowCount() >= TOTAL_POPUP_LIMIT) {
                                        Logger.instance.warn("try2CashBackRedPacketReceiveOnStart，弹窗总次数已达到上限")
                                        return
                                    } else if (configManager.getTodayShowCount() >= DAILY_POPUP_LIMIT) {
                                        Logger.instance.warn("try2CashBackRedPacketReceiveOnStart，每日弹窗次数已达到上限")
                                        return
                                    }
                                    Logger.instance.info("try2CashBackRedPacketReceiveOnStart，尝试展示领取返现活动弹窗")
                                    getCashBackListener()?.onBallCashBackRedPacketReceive(data)
                                } else {
                                    Logger.instance.info("try2CashBackRedPacketReceiveOnStart，不需要弹窗或展示悬浮入口哦")
                                }
                            } else {
                                Logger.instance.info("try2CashBackRedPacketReceiveOnStart，达到ipu次数，本地记录未领取红包返现活动，查询失败，${errorMessage ?: ""}")
                            }
                        }
                    })
                }
                // Once the flow is finished, only the float entry can appear, and no show is
                // recorded.
                state == "finish" -> {
                    Logger.instance.warn("try2CashBackRedPacketReceiveOnStart，已经完成了红包返现活动活动，查询接口，看是否展示悬浮按钮")
                    AdReporter.queryRedBagStatus(object : AdReporter.ReportCallback<CashBackInfo> {
                        override fun onResult(
                            success: Boolean,
                            data: CashBackInfo?,
                            errorCode: String?,
                            errorMessage: String?
                        ) {
                            if (success && data != null) {
                                if (data.isFloat) {
                                    Logger.instance.info("try2CashBackRedPacketReceiveOnStart，尝试展示返现活动悬浮入口")
                                    getCashBackListener()?.onFloatCashBackRedPacket(data)
                                } else {
                                    Logger.instance.info("try2CashBackRedPacketReceiveOnStart，不需要弹窗或展示悬浮入口哦")
                                }
                            } else {
                                Logger.instance.info("try2CashBackRedPacketReceiveOnStart，已经领取红包返现活动，查询失败，${errorMessage ?: ""}")
                            }
                        }
                    })
                }
                else -> Logger.instance.info("try2CashBackRedPacketReceiveOnStart，啥都没得，赶紧看广告，${state}")
            }
        }
    }

    /**
     * 领取完成返现活动后，查询返现活动，按需展示悬浮入口
     */
    fun queryCashBackAfterReceive() {
        val gameDetail = gameRequest.gameDetail ?: return
        // A false flag returns silently, without logging.
        if (!gameDetail.showWithdrawDebateUpgradeWindows) return
        Logger.instance.info("完成领取返现活动后，查询返现活动")
        AdReporter.queryRedBagStatus(object : AdReporter.ReportCallback<CashBackInfo> {
            override fun onResult(
                success: Boolean,
                data: CashBackInfo?,
                errorCode: String?,
                errorMessage: String?
            ) {
                if (success && data != null) {
                    // Only the float entry is forwarded. It records no show and checks no caps,
                    // and other results are ignored.
                    if (data.isFloat) {
                        getCashBackListener()?.onFloatCashBackRedPacket(data)
                    }
                } else {
                    Logger.instance.info("完成领取返现活动，查询返现活动失败，${errorMessage ?: ""}")
                }
            }
        })
    }

    /**
     * Default only resets state; overrides that start checks should still call super to keep the
     * reset.
     */
    open fun startCashBackCheck() {
        resetState()
    }
    /**
     * 将游戏侧的广告位映射为平台广告位。
     * 未匹配到或映射值为 null 时保持原值；gameDetail 为空时直接返回原值。
     */
    fun resolvePosition(position: String): String {
        val detail = gameRequest.gameDetail ?: return position
        // The first entry whose cpPosition matches wins; later duplicates are ignored. Example:
        // entries (p1→w1) and (p1→w2) give "w1".
        val mapped = detail.adPositionResponseList
            .firstOrNull { it.cpPosition == position }
            ?.wzPosition
        return mapped ?: position
    }

    /**
     * Implemented by subclasses and returned from getCashBackListener; every query result above is
     * delivered through these two calls.
     */
    interface CashBackListener {
        fun onFloatCashBackRedPacket(data: CashBackInfo)
        fun onBallCashBackRedPacketReceive(data: CashBackInfo)
    }

    abstract fun openAd(jsonObject: JSONObject, callback: JsCallback)
    abstract fun getStatus(jsonObject: JSONObject, callback: JsCallback)
    /**
     * Overload without a callback; it does nothing by default.
     */
    open fun reportEvent(jsonObject: JSONObject) {}
    /**
     * Overload of initGame that takes a callback; the default never invokes it.
     */
    open fun initGame(jsonObject: JSONObject, callback: JsCallback) {}
    open fun handleJsMessage(jsonObject: JSONObject, callback: JsCallback) {}
    open fun stopCashBackCheck() {}

    /**
     * True when PackageUtils reports the package with this literal id as installed.
     */
    fun isAliPayInstall(): Boolean {
        return PackageUtils.isAppInstalled(GameBusinessSdk.instance.application, "com.eg.android.AlipayGphone")
    }

    /**
     * Hard-coded false; nothing sets or reads a shield state here.
     */
    fun isAdShield(): Boolean {
        return false
    }
}
