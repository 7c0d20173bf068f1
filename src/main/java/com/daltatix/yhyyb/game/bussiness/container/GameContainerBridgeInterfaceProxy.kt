/*
 * Connects an H5 game page to the native host: each IBridgeInterface call is either posted to the
 * host's IBridgeCallback or forwarded to a per-game CashBackGameBridge. Setup starts at
 * openGameByType. Normal and splash types first fetch the game detail through AdReporter, while
 * the test type launches at once. Both paths store the current request, set the "embedAppId"
 * global string, build the bridge in createBridge and report success to the host. Until a bridge
 * exists, forwarding calls do nothing and value-returning calls give fixed defaults. release ends
 * the session by notifying the bridge and cancelling the coroutine scope.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AdWorker
import unnamed.BaseGameAdController
import unnamed.AdReporter
import unnamed.CashBackGameBridge
import unnamed.CashBackInfo
import unnamed.ConfigManager
import unnamed.GameRequest
import unnamed.JsCallback
import unnamed.Logger
import unnamed.MiniGameAdHandler
import unnamed.PrivacyPageNavigator
import unnamed.SyncTaskResult

/**
 * Holds one game session. State lives in gameBridge, currentRequest and requestInProgress, and
 * every host interaction goes through bridgeCallback. Host calls are read fresh each time, so
 * activity, context and views may be null at any call.
 */
class GameContainerBridgeInterfaceProxy(
    private val bridgeCallback: IBridgeCallback
) : IBridgeInterface {

    /**
     * Blocks launched here run on the main thread, so JS calls arriving on other threads can touch
     * UI. After release cancels the scope, later launches are cancelled before their bodies run.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Stays null until createBridge runs. Every use is a safe call, so calls made before a game is
     * opened fall through to the fallback values.
     */
    private var gameBridge : CashBackGameBridge? = null

    /**
     * Set once a game is opened successfully. While it is non-null, openGameByType ignores further
     * calls, and getPheadString needs it to supply the game app id.
     */
    private var currentRequest: GameRequest? = null

    /**
     * Is true only between the start of the AdReporter fetch and its callback. Together with
     * currentRequest, it stops a second open while the first one is still pending.
     */
    private var requestInProgress = false

    /**
     * Picks the bridge implementation from the game detail, wraps its callbacks and starts the
     * cash-back check that finishGameLaunch later stops. If a bridge already exists, calling this
     * again replaces the reference.
     */
    private fun createBridge(gameRequest: GameRequest){
        // A null gameDetail, or a null or false flag, fails the == true test. For example, a test
        // request that carries no detail gets a MiniGameAdHandler.
        gameBridge = if(gameRequest.gameDetail?.isInlineIsInside == true){
            BaseGameAdController.FACTORY.create(gameRequest, object : BaseGameAdController.ArpuThresholdCallback{
                override fun onArpuThresholdReached(isReached: Boolean) {
                    // Bridge callbacks can arrive after the host activity has stopped. Each one is
                    // dropped in that case rather than passed on to the host.
                    if(!bridgeCallback.isActivityRunning){
                        return
                    }
                    bridgeCallback.onArpuThresholdReached(isReached)
                }

                override fun onBallCashBackRedPacketReceive(bean: CashBackInfo) {
                    if(!bridgeCallback.isActivityRunning){
                        return
                    }
                    bridgeCallback.onBallCashBackRedPacketReceive(bean)
                }

                override fun onFloatCashBackRedPacket(bean: CashBackInfo) {
                    if(!bridgeCallback.isActivityRunning){
                        return
                    }
                    bridgeCallback.onFloatCashBackRedPacket(bean)
                }
            })
        }else{
            // This callback set has no ARPU threshold event. Instead it passes sync-task results
            // to the host.
            MiniGameAdHandler(gameRequest, object : MiniGameAdHandler.MiniGameHandlerCallback{
                override fun onBallCashBackRedPacketReceive(bean: CashBackInfo) {
                    if(!bridgeCallback.isActivityRunning){
                        return
                    }
                    bridgeCallback.onBallCashBackRedPacketReceive(bean)
                }

                override fun onFloatCashBackRedPacket(bean: CashBackInfo) {
                    if(!bridgeCallback.isActivityRunning){
                        return
                    }
                    bridgeCallback.onFloatCashBackRedPacket(bean)
                }

                override fun onSyncTaskSuccess(result: SyncTaskResult) {
                    if(!bridgeCallback.isActivityRunning){
                        return
                    }
                    bridgeCallback.onSyncTaskSuccess(result)
                }
            })
        }
        Logger.info("创建桥接类：$gameBridge")
        // Runs after the bridge is assigned, so the check starts on the bridge just created.
        gameBridge?.startCashBackCheck()
    }

    override fun launchUserProtocol(params: JSONObject) {
        // Posts to main, then checks that the activity is running. If the host has no context,
        // nothing opens and no error is raised.
        coroutineScope.launch(Dispatchers.Main) {
            if(!bridgeCallback.isActivityRunning){
                return@launch
            }
            val context = fetchContext();
            context?.let {
                PrivacyPageNavigator.openUserAgreementPage(it)
            }
        }
    }

    override fun launchPrivacyPolicy(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            if(!bridgeCallback.isActivityRunning){
                return@launch
            }
            val context = fetchContext();
            context?.let {
                PrivacyPageNavigator.openPrivacyPolicyPage(it)
            }
        }
    }

    override fun launchSdkSettingPage(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            if(!bridgeCallback.isActivityRunning){
                return@launch
            }
            val context = fetchContext();
            context?.let {
                PrivacyPageNavigator.openPrivacySettingsPage(it)
            }
        }
    }

    override fun launchFeedbackPage(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            if(!bridgeCallback.isActivityRunning){
                return@launch
            }
            val context = fetchContext()
            context?.let {
                PrivacyPageNavigator.openFeedbackPage(it)
            }
        }
    }

    override fun launchH5Page(params: JSONObject) {
    }

    /**
     * Returns without invoking h5CallBack when no bridge exists, so the page gets no reply in that
     * case.
     */
    override fun getIngotWithdrawHomeInfo(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.stopTimer(params, h5CallBack)
    }

    override fun getCourtyardBuildInfo(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.getAppVersion(params, h5CallBack)
    }

    override fun ingotWithdraw(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.getUserInfo(params, h5CallBack)
    }

    /**
     * Reports false while no bridge has been created.
     */
    override fun isWechatInstall(params: JSONObject): Boolean {
        return gameBridge?.isWechatInstalled() ?: false
    }

    override fun getGameHomeInfo(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.fetchData(params,h5CallBack)
    }

    override fun openWanzhuanWithdraw(params: JSONObject) {
        gameBridge?.onDestroy()
    }

    override fun bindAliPay(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.callbackError(params, h5CallBack)
    }

    override fun getLotteryWithdrawInfo(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.reportEvent(params, h5CallBack)
    }

    override fun getWithdrawRecord(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.showFullScreenAd(params, h5CallBack)
    }

    override fun triggerBehavior(params: JSONObject) {
    }

    override fun getAchievementTask(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.pay(params, h5CallBack)
    }

    override fun isAliPayInstall(params: JSONObject): Boolean {
        return gameBridge?.isAliPayInstall() ?: false
    }

    override fun withdraw(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.playVideo(params, h5CallBack)
    }

    override fun withdrawAll(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.requestPermission(params, h5CallBack)
    }

    override fun getDailyTask(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.sendEvent(params, h5CallBack)
    }

    override fun getCpBallIndex(params: JSONObject,h5CallBack: JsCallback) {
        gameBridge?.getStatus(params, h5CallBack)
    }

    override fun getWithdrawHomeInfo(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.showRewardVideo(params, h5CallBack)
    }

    /**
     * Unlike the page launchers, the video controls are posted to the host without the
     * isActivityRunning check.
     */
    override fun showVideoView(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            bridgeCallback.showVideoView()
        }
    }

    override fun hideVideoView(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            bridgeCallback.hideVideoView()
        }
    }

    override fun pauseVideo(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            bridgeCallback.pauseVideo()
        }
    }

    override fun resumeVideo(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            bridgeCallback.resumeVideo()
        }
    }

    override fun playLastVideo(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            bridgeCallback.playLastVideo()
        }
    }

    override fun playNextVideo(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            bridgeCallback.playNextVideo()
        }
    }

    /**
     * Answers at once on the calling thread with {"status":0}. It does not depend on the bridge,
     * so it works before a game is opened.
     */
    override fun checkAntiAddictionPage(params: JSONObject, h5CallBack: JsCallback) {
        val result = JSONObject()
        result.put("status", 0)
        h5CallBack.callback(result)
    }

    override fun handleEvent(params: JSONObject, h5CallBack: JsCallback) {
    }

    override fun isWechatBind(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.saveFile(params, h5CallBack)
    }

    override fun bindWechat(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.loadConfig(params, h5CallBack)
    }

    override fun isAliPayBind(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.checkBind(params, h5CallBack)
    }

    /**
     * Runs synchronously on the calling thread. A missing activity, a missing feed container or a
     * stopped activity returns silently, and h5CallBack is never called on those paths.
     */
    override fun loadAdView(params: JSONObject, h5CallBack: JsCallback) {
        val activity = fetchActivity()
        val feedAdContainer = bridgeCallback.feedAdContainer
        if(activity == null || feedAdContainer == null){
            return
        }
        if(!bridgeCallback.isActivityRunning){
            return
        }
        gameBridge?.showBannerInView(activity, feedAdContainer, params, h5CallBack)
    }

    override fun hideAdView(params: JSONObject) {
        gameBridge?.exitGame(params)
    }

    override fun showAdView(params: JSONObject) {
        gameBridge?.toggleVibrate(params)
    }

    override fun logout(params: JSONObject) {
    }

    override fun getUserInfo(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.showBanner(params, h5CallBack)
    }

    /**
     * Posted to main and gated on the running activity, so a toast request after the host has
     * stopped is dropped.
     */
    override fun toast(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            if(!bridgeCallback.isActivityRunning){
                return@launch
            }
            gameBridge?.showToast(params)
        }
    }

    override fun downloadApp(params: JSONObject, h5CallBack: JsCallback) {
    }

    override fun logcat(params: JSONObject) {
        gameBridge?.logGameMessage(params)
    }

    /**
     * Returns an empty string when no bridge exists.
     */
    override fun getHost(params: JSONObject): String {
        return gameBridge?.getSettingValue(params) ?: ""
    }

    override fun registerPublicProperties(params: JSONObject) {
        gameBridge?.clearCache(params)
    }

    override fun removeSpData(params: JSONObject) {
        gameBridge?.removeTableValue(params)
    }

    override fun backupUserData(params: JSONObject) {
        gameBridge?.initGame(params)
    }

    override fun queryBackupData(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.requestLocation(params, h5CallBack)
    }

    override fun showDaoliangPage(params: JSONObject) {
    }

    override fun saveSpData(params: JSONObject) {
        gameBridge?.putTableValue(params)
    }

    override fun getSpData(params: JSONObject): String {
        return gameBridge?.getTableValue(params) ?: ""
    }

    override fun clearSpData(params: JSONObject) {
        gameBridge?.clearTable(params)
    }

    override fun getSystemConfig(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.showInterstitial(params, h5CallBack)
    }

    override fun downloadFile(params: JSONObject, h5CallBack: JsCallback) {
    }

    override fun getDeviceId(params: JSONObject): String {
        return gameBridge?.getUserId() ?: ""
    }

    override fun getCommonFilter(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.login(params, h5CallBack)
    }

    override fun getNetworkState(params: JSONObject): String {
        return gameBridge?.getNetIswork() ?: ""
    }

    override fun getHttp(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.getBatteryInfo(params, h5CallBack)
    }

    override fun postHttp(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.handleAction(params, h5CallBack)
    }

    override fun setH5Version(params: JSONObject) {
        gameBridge?.setVolume(params)
    }

    override fun getCpBallAction(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.queryAdStatus(params, h5CallBack)
    }

    override fun uploadGameAction(params: JSONObject) {
        gameBridge?.closeGame(params)
    }

    override fun getProductConfig(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.loadAd(params, h5CallBack)
    }

    /**
     * Returns "{}" when no game was opened or no bridge exists. Otherwise it passes the stored
     * request's gameAppId along with params, so the result depends on which game openGameByType
     * accepted.
     */
    override fun getPheadString(params: JSONObject): String {
        val currentRequest = this@GameContainerBridgeInterfaceProxy.currentRequest ?: return "{}"
        val gameAppId = currentRequest.gameAppId
        return gameBridge?.getConfig(gameAppId, params) ?: "{}"
    }

    override fun dpToPx(params: JSONObject): Int {
        return gameBridge?.dp2px(params) ?: 0
    }

    override fun getStatusBarHeight(params: JSONObject): Int {
        return gameBridge?.getStatusBarHeight() ?: 0
    }

    /**
     * Falls back to "1080*1920" when the host has no root view or there is no bridge.
     */
    override fun getScreenResolution(params: JSONObject): String {
        val rootView = bridgeCallback.rootView ?: return "1080*1920"
        return gameBridge?.getViewKey(rootView) ?: "1080*1920"
    }

    /**
     * Returns 0 when the host has no activity, before it even asks the bridge.
     */
    override fun getNotchHeight(params: JSONObject): Int {
        val activity = fetchActivity() ?: return 0;
        return gameBridge?.getScreenRotation(activity) ?: 0
    }

    override fun spToPx(params: JSONObject): Int {
        return gameBridge?.sp2px(params) ?: 0
    }

    override fun showAd(params: JSONObject) {
        gameBridge?.startTimer(params)
    }

    override fun isTest(params: JSONObject): Boolean {
        return gameBridge?.isAdReady() ?: false
    }

    override fun isDebug(params: JSONObject): Boolean {
        return gameBridge?.isLogin() ?: false
    }

    override fun isPrivacyAgree(params: JSONObject): Boolean {
        return gameBridge?.isRewardReady(params) ?: false
    }

    override fun getUserCoin(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.showSplash(params,h5CallBack)
    }

    override fun modifyUserCoin(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.shareContent(params, h5CallBack)
    }

    /**
     * Reads the activity inside the posted block, so the value reflects the host state at run time
     * rather than at call time.
     */
    override fun preloadAd(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            val activity = fetchActivity() ?: return@launch
            if(!bridgeCallback.isActivityRunning){
                return@launch
            }
            gameBridge?.openPage(activity, params)
        }
    }

    override fun track(params: JSONObject) {
        gameBridge?.reportEvent(params)
    }

    override fun configPush(params: JSONObject) {
    }

    override fun isAdShield(params: JSONObject): Boolean {
        return gameBridge?.isAdShield() ?: false
    }

    override fun preloadBidAd(params: JSONObject) {
    }

    override fun loadBidAd(params: JSONObject, h5CallBack: JsCallback) {
    }

    /**
     * An overload of the previous method with a callback. It uses the same main-thread posting and
     * guards, but calls openAdPage so the bridge can reply through h5CallBack.
     */
    override fun preloadAd(params: JSONObject, h5CallBack: JsCallback) {
        coroutineScope.launch(Dispatchers.Main) {
            val activity = fetchActivity() ?: return@launch
            if(!bridgeCallback.isActivityRunning){
                return@launch
            }
            gameBridge?.openAdPage(activity, params, h5CallBack)
        }
    }

    /**
     * Unlike the preload variants, this runs synchronously on the calling thread. It checks
     * activity and running state together, and returns without calling h5CallBack if either check
     * fails.
     */
    override fun loadAd(params: JSONObject, h5CallBack: JsCallback) {
        val activity = fetchActivity()
        if(activity == null || !bridgeCallback.isActivityRunning){
            return
        }
        gameBridge?.showDialog(activity, params, h5CallBack)
    }

    override fun getReward(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.showAd(params, h5CallBack)
    }

    /**
     * Needs a host context and silently does nothing without one.
     */
    override fun vibrator(params: JSONObject) {
        val ctx = fetchContext() ?: return
        gameBridge?.vibrate(ctx, params)
    }

    override fun syncTask(params: JSONObject, h5CallBack: JsCallback) {
        gameBridge?.openAd(params, h5CallBack)
    }

    /**
     * optBoolean defaults to false, so a missing or non-boolean "enable" turns back-press takeover
     * off.
     */
    override fun takeOverBackpressed(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            if(!bridgeCallback.isActivityRunning){
                return@launch
            }
            bridgeCallback.takeOverBackPressed(params.optBoolean("enable", false))
        }
    }

    override fun copyToClipboard(params: JSONObject) {
        gameBridge?.copyToClipboard(params)
    }

    override fun getClipboardText(params: JSONObject): String {
        return gameBridge?.getClipboardText(params) ?: ""
    }

    override fun showNoNetworkDialog(params: JSONObject) {
    }

    override fun onGameBegin(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main){
            bridgeCallback.gameBegin()
        }
    }

    /**
     * The host is told first, then the cash-back check started in createBridge is stopped. This
     * block runs even if the activity is no longer running.
     */
    override fun finishGameLaunch(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main){
            bridgeCallback.finishGameLaunch()
            gameBridge?.stopCashBackCheck()
        }
    }

    /**
     * optInt yields 0 when "index" is missing or not numeric, so such a call reports answer 0.
     */
    override fun reportAnswer(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            val index = params.optInt("index")
            bridgeCallback.reportAnswer(index)
        }
    }

    override fun reload(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            bridgeCallback.reload()
        }
    }

    /**
     * Posted to main and skipped once the activity has stopped, so a stopped host gets no exit
     * call.
     */
    override fun exitPage(params: JSONObject) {
        coroutineScope.launch(Dispatchers.Main) {
            if(!bridgeCallback.isActivityRunning){
                return@launch
            }
            bridgeCallback.exitPage()
        }
    }

    /**
     * Hands the page callback to the host synchronously, without needing a bridge. The host can
     * then reply later through it.
     */
    override fun setVideoQuestionListener(params: JSONObject, h5CallBack: JsCallback) {
        bridgeCallback.setVideoQuestionListener(h5CallBack)
    }

    /**
     * optString returns an empty string when "userAge" is absent, and that empty value is still
     * passed to the host.
     */
    override fun setUserAgeVideoType(params: JSONObject) {
        val type = params.optString("userAge")
        bridgeCallback.setUserAgeVideoType(type)
    }

    override fun setUserGenderVideoType(params: JSONObject) {
        val type = params.optString("userGender")
        bridgeCallback.setUserGenderVideoType(type)
    }

    /**
     * Sets the flag before the asynchronous fetch. The callback clears the flag first, so a
     * stopped activity still leaves the proxy free to open again, with currentRequest left null.
     */
    private fun requestGameParams(gameRequest: GameRequest){
        requestInProgress = true
        AdReporter.fetchEmbeddedData(gameRequest.gameAppId, object : AdReporter.ReportCallback<GameRequest.GameDetail> {
            override fun onResult(isSuccess: Boolean, bean: GameRequest.GameDetail?, code: String?, msg: String?) {
                requestInProgress = false
                if(!bridgeCallback.isActivityRunning){
                    return
                }
                if(isSuccess && bean != null){
                    // Must be set before createBridge, because createBridge picks the
                    // implementation from this detail.
                    gameRequest.gameDetail = bean
                    // Stored before the bridge is built, so calls like getPheadString can use the
                    // app id as soon as the bridge exists.
                    setCurrentRequest(gameRequest)
                    AdWorker.setGlobalString("embedAppId", gameRequest.gameAppId)
                    createBridge(gameRequest)
                    bridgeCallback.onRequestGameSuccess(gameRequest)
                    // Only the fetched path saves this channel; launchGame skips it.
                    ConfigManager.saveLuWanGameActivityChannel(gameRequest.gameAppId)
                }else{
                    // A null msg is embedded as the text "null" in both the log and the failure
                    // message.
                    Logger.info("请求游戏参数失败，msg：$msg")
                    bridgeCallback.onRequestGameFailed("请求游戏参数失败：$msg")
                }
            }

        })
    }

    /**
     * Test path: uses the request as given, with no fetch, so the bridge choice depends on
     * whatever gameDetail the caller filled in. Clearing requestInProgress here has no effect on a
     * flag that was already false.
     */
    private fun launchGame(gameRequest: GameRequest){
        requestInProgress = false
        if(!bridgeCallback.isActivityRunning){
            return
        }
        setCurrentRequest(gameRequest)
        AdWorker.setGlobalString("embedAppId", gameRequest.gameAppId)
        createBridge(gameRequest)
        bridgeCallback.onRequestGameSuccess(gameRequest)
    }

    /**
     * Public entry point that must be called once per session. Repeat calls are ignored, an empty
     * app id is reported as a failure, and the type string decides between the fetched and direct
     * paths.
     */
    fun openGameByType(type: String, gameRequest: GameRequest){
        // Once a game has opened, further calls are dropped until setCurrentRequest(null) clears
        // the guard. A failed fetch leaves currentRequest null, so a retry is allowed.
        if(requestInProgress || currentRequest != null){
            Logger.info("游戏参数正在请求或已请求，存在多次调用的情况，忽略！")
            return
        }
        // The empty-id failure is reported only while the activity is running; otherwise the call
        // just returns.
        if(gameRequest.gameAppId.isEmpty()){
            if(!bridgeCallback.isActivityRunning){
                return
            }
            bridgeCallback.onRequestGameFailed("无效游戏信息")
            return
        }
        Logger.info("准备打开游戏，type：$type，gameAppId：${gameRequest.gameAppId}, gameAppName：${gameRequest.gameAppName}")
        when(type){
            "TYPE_GAME_NORMAL", "TYPE_GAME_SPLASH" -> {
                requestGameParams(gameRequest)
            }
            "TYPE_GAME_TEST" -> {
                launchGame(gameRequest)
            }
            else -> {
                // An unrecognized type changes no state, so a later call with a valid type can
                // still proceed.
                Logger.error("其他类型打开游戏暂不处理，type：$type")
                return
            }
        }
    }

    // 页面操作
    fun onReady(){
        // This and the next three host lifecycle hooks do nothing until a bridge has been created.
        gameBridge?.onReady()
    }

    fun queryCashBackAfterReceive(){
        gameBridge?.queryCashBackAfterReceive()
    }

    fun tryReceiveCashBackOnStart(){
        gameBridge?.tryReceiveCashBackOnStart()
    }

    fun markPopupShown(){
        gameBridge?.markPopupShown()
    }

    /**
     * Reads the host's activity on every call instead of caching it, so a destroyed activity is
     * not kept here.
     */
    private fun fetchActivity() : Activity?{
        return bridgeCallback.activityInstance
    }

    private fun fetchContext() : Context?{
        return bridgeCallback.contextInstance
    }

    fun getCurrentRequest(): GameRequest?{
        return currentRequest
    }

    /**
     * Passing null clears the guard in openGameByType, but it leaves gameBridge in place.
     */
    fun setCurrentRequest(gameRequest: GameRequest?){
        this.currentRequest = gameRequest
    }

    /**
     * 释放资源
     */
    @MainThread
    fun release(){
        // Logs only when a game had been opened.
        currentRequest?.let {
            Logger.info("小游戏关闭，gameAppId：${it.gameAppId}")
        }
        // The bridge is notified before the scope is cancelled, while posted work can still run.
        gameBridge?.updateOnMainThread()
        // After cancellation the scope cannot be restarted, so every launch-based method of this
        // instance becomes a no-op. A new session needs a new proxy.
        coroutineScope.cancel()
    }
}
