/*
 * Connects one game's page bridge to named hooks and to three ad helpers. Every bridge call either
 * forwards to a single hook or runs two hooks in turn with the same arguments. The ad calls go to
 * a preload helper made with the instance, and to video and feed helpers that are built on first
 * use and kept. Every shown video or feed ad adds to a running arpu, and after each addition the
 * threshold callback learns whether the total has reached the game detail's threshold. updateUi
 * releases all three helpers.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.daltatix.yhyyb.game.bussiness.ad.feed.FeedAdDisplaySupport
import com.daltatix.yhyyb.game.bussiness.ad.video.VideoAdSupport
import com.daltatix.yhyyb.game.bussiness.container.bridge.LuWanInsideGameBridge
import org.json.JSONObject

/** The ad shown, as the bridges' ad events name it. */
typealias ShowingAdInfo = AdData

/**
 * The bridge of a game that runs inside the platform (detail inlineIsInside = 1): it plays the
 * game's ads (video, feed, preload) and adds up their arpu (ecpm / 1000) for this game; once the
 * total reaches the detail's arpuFloatingPoint the host is told. The game's own calls (login,
 * requests, tracking, the game service's user, coins, tasks and withdraw ...) are the subclass's,
 * under the names it overrides.
 */
abstract class BaseGameAdController(
    gameRequest: GameRequest,
    private val arpuThresholdCallback: ArpuThresholdCallback
) : CashBackGameBridge(gameRequest) {

    /**
     * Extends CashBackListener, so the single callback passed to the constructor also serves as
     * the base bridge's cash-back listener through getCashBackListener.
     */
    interface ArpuThresholdCallback : CashBackListener {
        fun onArpuThresholdReached(isReached: Boolean)
    }

    /**
     * Declared as a fun interface, so FACTORY can be written as a lambda; Java callers use create.
     */
    fun interface Factory {
        fun create(gameRequest: GameRequest, callback: ArpuThresholdCallback): BaseGameAdController
    }

    /**
     * A null game detail or a null flag counts as not channel 2, so that game gets
     * LuWanInsideGameBridge.
     */
    companion object {
        /** An inside game of channel 2 talks to the game service (WebGameController); the others are LuWan's. */
        @JvmField
        val FACTORY = Factory { gameRequest, callback ->
            if (gameRequest.gameDetail?.isInlineChannelTwo == true) WebGameController(gameRequest, callback)
            else LuWanInsideGameBridge(gameRequest, callback)
        }
    }

    /**
     * Created with the bridge: openPage and openAdPage load through it, and the video helper is
     * built on this same instance.
     */
    private val preloadAdSupport = PreloadAdSupport()
    /**
     * Both stay null until the first showDialog or showBannerInView; until then the ad calls that
     * use them do nothing.
     */
    private var videoAdSupport: VideoAdSupport? = null
    private var feedAdSupport: FeedAdDisplaySupport? = null
    /**
     * Running sum of ecpm / 1000 over every shown video and feed ad of this bridge. It only grows,
     * and it also appears in the helpers' ad debug text.
     */
    private var arpu = 0f

    /**
     * Returns the threshold callback, so cash-back events and arpu results reach the same object.
     */
    override fun getCashBackListener(): CashBackListener = arpuThresholdCallback

    /** The game's request (Java-style accessor of [gameRequest] for the subclasses). */
    @JvmName("currentGameRequest")
    protected fun getGameRequest(): GameRequest = gameRequest

    // The game's calls. A bridge answers each under its own names: LuWanInsideGameBridge under the
    // first, WebGameController (the game service's calls) under the second; the one it overrides
    // answers, the other stays empty.
    open fun loginWechat(jsonObject: JSONObject, callback: JsCallback) {}
    /**
     * Each bridge call below reaches these hooks: a single-hook call forwards to one, and a paired
     * call runs its first hook and then its second with the same callback.
     */
    open fun getState(jsonObject: JSONObject, callback: JsCallback) {}
    open fun loginWithCode(params: JSONObject, callback: JsCallback) {}
    open fun getLoginState(params: JSONObject, callback: JsCallback) {}
    /**
     * getHeader and getBaseUrl fall back to their twins getPublicHeader and getServerHost, so a
     * subclass may override either name.
     */
    open fun getHeader(gameAppId: String, jsonObject: JSONObject): String = getPublicHeader(gameAppId, jsonObject)
    open fun getPublicHeader(gameAppId: String, jsonObject: JSONObject): String = ""
    open fun sendRequest(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getGameRecords(params: JSONObject, callback: JsCallback) {}
    open fun sendTrackEvent(jsonObject: JSONObject) {}
    open fun reportTrackEvent(params: JSONObject) {}
    open fun getBaseUrl(jsonObject: JSONObject): String = getServerHost(jsonObject)
    open fun getServerHost(params: JSONObject): String = ""
    /**
     * Gates onEcpmFetched in openAdPage. When neither this method nor isPreloadEnabled is
     * overridden it is false, so fetched ecpm values are not passed on.
     */
    open fun isFeatureSupported(): Boolean = isPreloadEnabled()
    open fun isPreloadEnabled(): Boolean = false
    /**
     * Called only from openAdPage, with a non-null ecpm, when isFeatureSupported is true.
     */
    open fun onEcpmFetched(eCpm: Int) {}
    /**
     * Receives video failures from the video helper; this class always passes null as isAutoLoad.
     */
    open fun onVideoAdFailed(adInfo: ShowingAdInfo?, type: Int, sourceType: String, code: Int, isAutoLoad: Boolean?) {}
    /**
     * loadConfig runs this before loginWechat, so a subclass sees the start of the login before
     * the login call itself.
     */
    open fun onWechatLoginStart() {}
    open fun showRewardVideoAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getRewardInfo(params: JSONObject, callback: JsCallback) {}
    open fun showInterstitialAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun showBannerAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getAdConfig(params: JSONObject, callback: JsCallback) {}
    open fun hideBannerAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun showFeedAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getGameConfig(params: JSONObject, callback: JsCallback) {}
    open fun hideFeedAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun preloadAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getUserData(params: JSONObject, callback: JsCallback) {}
    open fun getCoinInfo(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getSignInfo(params: JSONObject, callback: JsCallback) {}
    open fun addCoin(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getPayOrder(params: JSONObject, callback: JsCallback) {}
    open fun withdraw(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getWithdrawStatus(params: JSONObject, callback: JsCallback) {}
    open fun getWithdrawInfo(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getCoinRecords(params: JSONObject, callback: JsCallback) {}
    open fun getCoinExchange(params: JSONObject, callback: JsCallback) {}
    open fun getWithdrawDetail(params: JSONObject, callback: JsCallback) {}
    open fun openWebPage(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getBannerInfo(params: JSONObject, callback: JsCallback) {}
    open fun copyText(jsonObject: JSONObject, callback: JsCallback) {}
    open fun openCustomerService(jsonObject: JSONObject, callback: JsCallback) {}
    open fun saveImage(jsonObject: JSONObject, callback: JsCallback) {}
    open fun bindWechatStatus(params: JSONObject, callback: JsCallback) {}
    open fun getLocation(jsonObject: JSONObject, callback: JsCallback) {}
    open fun bindInviteCode(params: JSONObject, callback: JsCallback) {}
    open fun checkPermission(jsonObject: JSONObject, callback: JsCallback) {}
    open fun queryAccount(params: JSONObject, callback: JsCallback) {}
    open fun getSignInInfo(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getInviteInfo(params: JSONObject, callback: JsCallback) {}
    open fun signIn(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getMissionInfo(params: JSONObject, callback: JsCallback) {}
    open fun getRedeemInfo(params: JSONObject, callback: JsCallback) {}
    open fun getTaskList(params: JSONObject, callback: JsCallback) {}
    open fun getTaskReward(params: JSONObject, callback: JsCallback) {}
    open fun getWalletInfo(params: JSONObject, callback: JsCallback) {}
    open fun getRequest(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getShareInfo(params: JSONObject, callback: JsCallback) {}
    open fun noopCallback(params: JSONObject, callback: JsCallback) {}
    open fun reportStatList(params: JSONObject) {}
    open fun reportLoginCode(params: JSONObject) {}
    open fun trackOpenEvent(params: JSONObject) {}
    open fun onJsLog(jsonObject: JSONObject) {}
    open fun onJsMessage(jsonObject: JSONObject) {}
    open fun onJsEvent(jsonObject: JSONObject) {}

    // Ad events of this game, for the subclass to report; each shown ad adds to the arpu.
    open fun onVideoAdLoaded(adInfo: AdData?) {}
    /**
     * The video helper's click callback calls onVideoAdLoaded with the clicked ad, and the feed
     * helper's click callback calls onFeedAdLoaded.
     */
    open fun onFeedAdLoaded(adInfo: AdData?) {}

    /**
     * A video show notifies the base bridge through onAdShown before arpu is added; a feed
     * exposure below only adds arpu.
     */
    open fun onVideoAdShowing(showingAdInfo: AdData) {
        onAdShown(showingAdInfo)
        addArpu(showingAdInfo.ecpm)
    }

    open fun onFeedAdExposed(showingAdInfo: AdData) {
        addArpu(showingAdInfo.ecpm)
    }

    /**
     * Example: with a threshold of 0.05 and two videos at ecpm 30, each show adds 0.03. The first
     * call reports false, the second (0.06) reports true, and every later show reports true again.
     * The sum grows before the threshold lookup, so without a detail or threshold arpu still rises
     * but the callback is not called.
     */
    private fun addArpu(ecpm: Double) {
        // ecpm is revenue per thousand shows, so one show adds ecpm / 1000, stored as a Float.
        arpu += (ecpm / 1000).toFloat()
        val threshold = gameRequest.gameDetail?.arpuFloatingPoint ?: return
        arpuThresholdCallback.onArpuThresholdReached(arpu >= threshold)
    }

    // The bridge's calls (the page's call each stands for, GameContainerBridgeInterfaceProxy),
    // joined to the names above.
    override fun login(jsonObject: JSONObject, callback: JsCallback) = getShareInfo(jsonObject, callback) // getCommonFilter
    override fun getStatus(jsonObject: JSONObject, callback: JsCallback) = getRedeemInfo(jsonObject, callback) // getCpBallIndex
    override fun getConfig(key: String, jsonObject: JSONObject): String = getHeader(key, jsonObject)
    override fun getSettingValue(jsonObject: JSONObject): String = getBaseUrl(jsonObject)
    /**
     * Tracking runs both track hooks in turn with the same JSON; neither hook has a callback to
     * answer.
     */
    override fun reportEvent(jsonObject: JSONObject) { // track
        sendTrackEvent(jsonObject)
        reportTrackEvent(jsonObject)
    }
    override fun reportEvent(jsonObject: JSONObject, callback: JsCallback) = getTaskReward(jsonObject, callback) // getLotteryWithdrawInfo
    override fun handleAction(jsonObject: JSONObject, callback: JsCallback) { // postHttp
        sendRequest(jsonObject, callback)
        getGameRecords(jsonObject, callback)
    }
    /**
     * getDeviceInfo, hideBanner, refreshPopup and resetState are answered here with nothing and
     * reach no hook.
     */
    override fun getDeviceInfo(jsonObject: JSONObject, callback: JsCallback) {}
    override fun getBatteryInfo(jsonObject: JSONObject, callback: JsCallback) = getRequest(jsonObject, callback) // getHttp
    override fun fetchData(jsonObject: JSONObject, callback: JsCallback) = getWalletInfo(jsonObject, callback) // getGameHomeInfo
    override fun getUserInfo(jsonObject: JSONObject, callback: JsCallback) = getWithdrawDetail(jsonObject, callback) // ingotWithdraw
    override fun showRewardVideo(jsonObject: JSONObject, callback: JsCallback) { // getWithdrawHomeInfo
        showRewardVideoAd(jsonObject, callback)
        getRewardInfo(jsonObject, callback)
    }
    override fun showInterstitial(jsonObject: JSONObject, callback: JsCallback) = showInterstitialAd(jsonObject, callback)
    override fun showBanner(jsonObject: JSONObject, callback: JsCallback) { // getUserInfo
        showBannerAd(jsonObject, callback)
        getAdConfig(jsonObject, callback)
    }
    override fun showFullScreenAd(jsonObject: JSONObject, callback: JsCallback) { // getWithdrawRecord
        showFeedAd(jsonObject, callback)
        getGameConfig(jsonObject, callback)
    }
    override fun hideBanner(jsonObject: JSONObject) {}
    override fun showAd(jsonObject: JSONObject, callback: JsCallback) { // getReward
        preloadAd(jsonObject, callback)
        getUserData(jsonObject, callback)
    }
    override fun loadAd(jsonObject: JSONObject, callback: JsCallback) = loginWithCode(jsonObject, callback) // getProductConfig
    override fun getAppVersion(jsonObject: JSONObject, callback: JsCallback) { // getCourtyardBuildInfo
        getCoinInfo(jsonObject, callback)
        getSignInfo(jsonObject, callback)
    }
    override fun pay(jsonObject: JSONObject, callback: JsCallback) { // getAchievementTask
        addCoin(jsonObject, callback)
        getPayOrder(jsonObject, callback)
    }
    override fun playVideo(jsonObject: JSONObject, callback: JsCallback) { // withdraw
        withdraw(jsonObject, callback)
        getWithdrawStatus(jsonObject, callback)
    }
    override fun showSplash(jsonObject: JSONObject, callback: JsCallback) { // getUserCoin
        getWithdrawInfo(jsonObject, callback)
        getCoinRecords(jsonObject, callback)
    }
    override fun shareContent(jsonObject: JSONObject, callback: JsCallback) = getCoinExchange(jsonObject, callback) // modifyUserCoin
    override fun loadConfig(jsonObject: JSONObject, callback: JsCallback) { // bindWechat
        // The start hook runs before the login hook, so a subclass can prepare before loginWechat
        // is called.
        onWechatLoginStart()
        loginWechat(jsonObject, callback)
    }
    override fun saveFile(jsonObject: JSONObject, callback: JsCallback) { // isWechatBind
        saveImage(jsonObject, callback)
        bindWechatStatus(jsonObject, callback)
    }
    override fun requestLocation(jsonObject: JSONObject, callback: JsCallback) { // queryBackupData
        getLocation(jsonObject, callback)
        bindInviteCode(jsonObject, callback)
    }
    override fun requestPermission(jsonObject: JSONObject, callback: JsCallback) { // withdrawAll
        checkPermission(jsonObject, callback)
        queryAccount(jsonObject, callback)
    }
    override fun queryAdStatus(jsonObject: JSONObject, callback: JsCallback) { // getCpBallAction
        getSignInInfo(jsonObject, callback)
        getInviteInfo(jsonObject, callback)
    }
    override fun sendEvent(jsonObject: JSONObject, callback: JsCallback) { // getDailyTask
        signIn(jsonObject, callback)
        getMissionInfo(jsonObject, callback)
    }
    override fun openAd(jsonObject: JSONObject, callback: JsCallback) { // syncTask
        getState(jsonObject, callback)
        getTaskList(jsonObject, callback)
    }
    override fun stopTimer(jsonObject: JSONObject, callback: JsCallback) { // getIngotWithdrawHomeInfo
        openWebPage(jsonObject, callback)
        getBannerInfo(jsonObject, callback)
    }
    /**
     * initGame, closeGame, clearCache and setVolume carry no callback, so the hooks they reach can
     * act but cannot answer the page.
     */
    override fun initGame(jsonObject: JSONObject) = reportLoginCode(jsonObject) // backupUserData
    override fun closeGame(jsonObject: JSONObject) { // uploadGameAction
        onJsEvent(jsonObject)
        reportStatList(jsonObject)
    }
    override fun clearCache(jsonObject: JSONObject) = onJsMessage(jsonObject)
    override fun setVolume(jsonObject: JSONObject) = onJsLog(jsonObject)
    override fun refreshPopup() {}

    // The game's ads.
    override fun openPage(activity: Activity, jsonObject: JSONObject) {
        // The page's position goes through resolvePosition; an empty result stops here and nothing
        // is preloaded.
        val position = resolvePosition(jsonObject.optString("position"))
        if (position.isEmpty()) return
        preloadAdSupport.loadAd(position, activity, gameRequest.gameAppId, gameRequest.gameAppName)
    }

    override fun openAdPage(activity: Activity, jsonObject: JSONObject, callback: JsCallback) {
        val position = resolvePosition(jsonObject.optString("position"))
        if (position.isEmpty()) return
        // Unlike openPage, this call answers the page with {"ecpm": value}, using -1 when the
        // helper gives a null ecpm. An empty position returns before this point, so in that case
        // the callback is not called.
        preloadAdSupport.loadAd(position, activity, gameRequest.gameAppId, gameRequest.gameAppName, object : EcpmCallback {
            override fun onResult(ecpm: Int?) {
                callback.callback(JSONObject().put("ecpm", ecpm ?: -1))
                if (ecpm != null && isFeatureSupported()) {
                    onEcpmFetched(ecpm)
                }
            }
        })
    }

    override fun showDialog(activity: Activity, jsonObject: JSONObject, callback: JsCallback) {
        // Built once with the activity of the first showDialog and kept; later calls reuse it,
        // even from another activity.
        if (videoAdSupport == null) {
            videoAdSupport = object : VideoAdSupport(activity, preloadAdSupport) {
                override fun onAdPreload(adInfo: AdInfo) {}
                // Debug text shown with the ad: the ad's ecpm, then this bridge's running arpu.
                override fun getGGByType(adInfo: AdInfo): String = "广告ecpm：${adInfo.ecpm}\narpu：$arpu"
                override fun onShowingAdInfo(showingAdInfo: AdData) = onVideoAdShowing(showingAdInfo)
                override fun onAdClick(adData: AdData?) = onVideoAdLoaded(adData)
                // A failure is passed to onVideoAdFailed with isAutoLoad set to null.
                override fun onAdFailedReport(adData: AdData?, gsType: Int, gsName: String, status: Int) =
                    onVideoAdFailed(adData, gsType, gsName, status, null)
                override fun onAdClosedReport(adData: AdData?, eCPM: Int, gsName: String, gsType: Int, dupStatus: Boolean?) {
                    // A close without ad data reports nothing. Otherwise the view is reported
                    // twice, the second time together with the game's app id.
                    if (adData == null) return
                    AdReporter.reportAdView(adData)
                    AdReporter.reportAdViewV2(gameRequest.gameAppId, adData)
                }

                override fun onRewardReport(adData: AdData?, isReward: Boolean, eCPM: Int, sourceType: String, gsType: Int, dupStatus: Boolean?) {
                    // The reward outcome goes to the base bridge's onAdClosed, with isReward
                    // telling whether the reward was earned.
                    if (adData != null) onAdClosed(adData, isReward)
                }
            }
        }
        // mapGamePosition turns the page's JSON into the helper's position, and the page's
        // callback is handed to the helper to answer.
        videoAdSupport?.loadAd(mapGamePosition(jsonObject), gameRequest.gameAppId, gameRequest.gameAppName, callback)
    }

    override fun startTimer(jsonObject: JSONObject) {
        // Shows the video loaded under the mapped position; before the first showDialog the helper
        // is null and nothing happens.
        videoAdSupport?.showAd(mapGamePosition(jsonObject))
    }

    override fun showBannerInView(activity: Activity, viewGroup: ViewGroup, jsonObject: JSONObject, callback: JsCallback) {
        // Built lazily like the video helper, bound to the first activity and container it is
        // given.
        if (feedAdSupport == null) {
            feedAdSupport = object : FeedAdDisplaySupport(activity, viewGroup) {
                override fun onAdViewRemoved() {}
                override fun buildEcpmText(adInfo: AdInfo): String = "广告ecpm：${adInfo.ecpm}\narpu：$arpu"
                override fun onAdShowed(adInfo: AdInfo) {}
                override fun onShowingAdInfo(showingAdInfo: AdData) = onFeedAdExposed(showingAdInfo)
                override fun onAdClick(showingAdInfo: AdData?) = onFeedAdLoaded(showingAdInfo)
            }
        }
        // Loads a feed ad into the container kept from the first call, answering through the
        // page's callback.
        feedAdSupport?.loadAd(mapGamePosition(jsonObject), gameRequest.gameAppId, gameRequest.gameAppName, callback)
    }

    override fun exitGame(jsonObject: JSONObject) {
        // exitGame hides and toggleVibrate shows the feed ad at the mapped position; both need an
        // earlier showBannerInView, or they do nothing.
        feedAdSupport?.hideAd(mapGamePosition(jsonObject))
    }

    override fun toggleVibrate(jsonObject: JSONObject) {
        feedAdSupport?.showAd(mapGamePosition(jsonObject))
    }

    override fun updateUi() {
        // Releases all three helpers: the feed helper is destroyed, then the video and preload
        // helpers release their ads.
        feedAdSupport?.destroy()
        videoAdSupport?.releaseAll()
        preloadAdSupport.releaseAll()
    }

    override fun resetState() {}
}
