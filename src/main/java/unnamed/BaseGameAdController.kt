package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.daltatix.yhyyb.game.bussiness.ad.feed.FeedAdDisplaySupport
import com.daltatix.yhyyb.game.bussiness.ad.video.VideoAdSupport
import com.daltatix.yhyyb.game.bussiness.container.bridge.LuWanInsideGameBridge
import org.json.JSONObject

/**
 * The bridge of a game that runs inside the platform (detail inlineIsInside = 1): it plays the
 * game's ads (video, feed, preload) and adds up their arpu (ecpm / 1000) for this game; once the
 * total reaches the detail's arpuFloatingPoint the host is told. The game's own calls (login,
 * requests, tracking ...) are the subclass's, under the names it overrides.
 */
abstract class BaseGameAdController(
    gameRequest: GameRequest,
    private val arpuThresholdCallback: ArpuThresholdCallback
) : CashBackGameBridge(gameRequest) {

    interface ArpuThresholdCallback : CashBackListener {
        fun onArpuThresholdReached(isReached: Boolean)
    }

    fun interface Factory {
        fun create(gameRequest: GameRequest, callback: ArpuThresholdCallback): BaseGameAdController
    }

    companion object {
        @JvmField
        val FACTORY = Factory { gameRequest, callback -> LuWanInsideGameBridge(gameRequest, callback) }
    }

    private val preloadAdSupport = PreloadAdSupport()
    private var videoAdSupport: VideoAdSupport? = null
    private var feedAdSupport: FeedAdDisplaySupport? = null
    private var arpu = 0f

    override fun getCashBackListener(): CashBackListener = arpuThresholdCallback

    // The game's calls, as the subclass names them.
    abstract fun loginWechat(jsonObject: JSONObject, callback: JsCallback)
    abstract fun getState(jsonObject: JSONObject, callback: JsCallback)
    abstract fun getHeader(gameAppId: String, jsonObject: JSONObject): String
    abstract fun sendRequest(jsonObject: JSONObject, callback: JsCallback)
    abstract fun sendTrackEvent(jsonObject: JSONObject)
    abstract fun getBaseUrl(jsonObject: JSONObject): String
    abstract fun isFeatureSupported(): Boolean
    abstract fun onEcpmFetched(ecpm: Int)
    open fun showRewardVideoAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun showInterstitialAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun showBannerAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun hideBannerAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun showFeedAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun hideFeedAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun preloadAd(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getCoinInfo(jsonObject: JSONObject, callback: JsCallback) {}
    open fun addCoin(jsonObject: JSONObject, callback: JsCallback) {}
    open fun withdraw(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getWithdrawInfo(jsonObject: JSONObject, callback: JsCallback) {}
    open fun openWebPage(jsonObject: JSONObject, callback: JsCallback) {}
    open fun copyText(jsonObject: JSONObject, callback: JsCallback) {}
    open fun openCustomerService(jsonObject: JSONObject, callback: JsCallback) {}
    open fun saveImage(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getLocation(jsonObject: JSONObject, callback: JsCallback) {}
    open fun checkPermission(jsonObject: JSONObject, callback: JsCallback) {}
    open fun getSignInInfo(jsonObject: JSONObject, callback: JsCallback) {}
    open fun signIn(jsonObject: JSONObject, callback: JsCallback) {}
    open fun onJsLog(jsonObject: JSONObject) {}
    open fun onJsMessage(jsonObject: JSONObject) {}
    open fun onJsEvent(jsonObject: JSONObject) {}

    // Ad events of this game, for the subclass to report; each shown ad adds to the arpu.
    open fun onVideoAdLoaded(adInfo: AdData?) {}
    open fun onFeedAdLoaded(adInfo: AdData?) {}

    open fun onVideoAdShowing(showingAdInfo: AdData) {
        onAdShown(showingAdInfo)
        addArpu(showingAdInfo.ecpm)
    }

    open fun onFeedAdExposed(showingAdInfo: AdData) {
        addArpu(showingAdInfo.ecpm)
    }

    private fun addArpu(ecpm: Double) {
        arpu += (ecpm / 1000).toFloat()
        val threshold = gameRequest.gameDetail?.arpuFloatingPoint ?: return
        arpuThresholdCallback.onArpuThresholdReached(arpu >= threshold)
    }

    // The bridge's calls, joined to the names above.
    // getCommonFilter: the game asks for a filter answer, which this bridge does not have.
    override fun login(jsonObject: JSONObject, callback: JsCallback) {}
    override fun getStatus(jsonObject: JSONObject, callback: JsCallback) = getState(jsonObject, callback)
    override fun getConfig(key: String, jsonObject: JSONObject): String = getHeader(key, jsonObject)
    override fun getSettingValue(jsonObject: JSONObject): String = getBaseUrl(jsonObject)
    override fun reportEvent(jsonObject: JSONObject) = sendTrackEvent(jsonObject)
    override fun getBatteryInfo(jsonObject: JSONObject, callback: JsCallback) = fetchData(jsonObject, callback)
    override fun showRewardVideo(jsonObject: JSONObject, callback: JsCallback) = showRewardVideoAd(jsonObject, callback)
    override fun showInterstitial(jsonObject: JSONObject, callback: JsCallback) = showInterstitialAd(jsonObject, callback)
    override fun showBanner(jsonObject: JSONObject, callback: JsCallback) = showBannerAd(jsonObject, callback)
    override fun showFullScreenAd(jsonObject: JSONObject, callback: JsCallback) = showFeedAd(jsonObject, callback)
    override fun hideBanner(jsonObject: JSONObject) {}
    override fun showAd(jsonObject: JSONObject, callback: JsCallback) = preloadAd(jsonObject, callback)
    override fun getAppVersion(jsonObject: JSONObject, callback: JsCallback) = getCoinInfo(jsonObject, callback)
    override fun pay(jsonObject: JSONObject, callback: JsCallback) = addCoin(jsonObject, callback)
    override fun playVideo(jsonObject: JSONObject, callback: JsCallback) = withdraw(jsonObject, callback)
    override fun showSplash(jsonObject: JSONObject, callback: JsCallback) = getWithdrawInfo(jsonObject, callback)
    override fun loadConfig(jsonObject: JSONObject, callback: JsCallback) = loginWechat(jsonObject, callback)
    override fun saveFile(jsonObject: JSONObject, callback: JsCallback) = saveImage(jsonObject, callback)
    override fun requestLocation(jsonObject: JSONObject, callback: JsCallback) = getLocation(jsonObject, callback)
    override fun requestPermission(jsonObject: JSONObject, callback: JsCallback) = checkPermission(jsonObject, callback)
    override fun queryAdStatus(jsonObject: JSONObject, callback: JsCallback) = getSignInInfo(jsonObject, callback)
    override fun sendEvent(jsonObject: JSONObject, callback: JsCallback) = signIn(jsonObject, callback)
    // syncTask: this game syncs no platform task; it answers the state the game reads.
    override fun openAd(jsonObject: JSONObject, callback: JsCallback) = getState(jsonObject, callback)
    override fun stopTimer(jsonObject: JSONObject, callback: JsCallback) = openWebPage(jsonObject, callback)
    override fun closeGame(jsonObject: JSONObject) = onJsEvent(jsonObject)
    override fun clearCache(jsonObject: JSONObject) = onJsMessage(jsonObject)
    override fun setVolume(jsonObject: JSONObject) = onJsLog(jsonObject)
    override fun refreshPopup() {}

    // The game's ads.
    override fun openPage(activity: Activity, jsonObject: JSONObject) {
        val position = resolvePosition(jsonObject.optString("position"))
        if (position.isEmpty()) return
        preloadAdSupport.loadAd(position, activity, gameRequest.gameAppId, gameRequest.gameAppName)
    }

    override fun openAdPage(activity: Activity, jsonObject: JSONObject, callback: JsCallback) {
        val position = resolvePosition(jsonObject.optString("position"))
        if (position.isEmpty()) return
        preloadAdSupport.loadAd(position, activity, gameRequest.gameAppId, gameRequest.gameAppName, object : EcpmCallback {
            override fun onResult(ecpm: Int?) {
                callback.callback(JSONObject().put("ecpm", ecpm ?: -1))
                if (ecpm != null) {
                    onEcpmFetched(ecpm)
                }
            }
        })
    }

    override fun showDialog(activity: Activity, jsonObject: JSONObject, callback: JsCallback) {
        if (videoAdSupport == null) {
            videoAdSupport = object : VideoAdSupport(activity, preloadAdSupport) {
                override fun onAdPreload(adInfo: AdInfo) {}
                override fun getGGByType(adInfo: AdInfo): String = "广告ecpm：${adInfo.ecpm}\narpu：$arpu"
                override fun onShowingAdInfo(showingAdInfo: AdData) = onVideoAdShowing(showingAdInfo)
                override fun onAdClick(adData: AdData?) = onVideoAdLoaded(adData)
                override fun onAdClosedReport(adData: AdData?, eCPM: Int, gsName: String, gsType: Int, dupStatus: Boolean?) {
                    if (adData == null) return
                    AdReporter.reportAdView(adData)
                    AdReporter.reportAdViewV2(gameRequest.gameAppId, adData)
                }

                override fun onRewardReport(adData: AdData?, isReward: Boolean, eCPM: Int, sourceType: String, gsType: Int, dupStatus: Boolean?) {
                    if (adData != null) onAdClosed(adData, isReward)
                }
            }
        }
        videoAdSupport?.loadAd(mapGamePosition(jsonObject), gameRequest.gameAppId, gameRequest.gameAppName, callback)
    }

    override fun startTimer(jsonObject: JSONObject) {
        videoAdSupport?.showAd(mapGamePosition(jsonObject))
    }

    override fun showBannerInView(activity: Activity, viewGroup: ViewGroup, jsonObject: JSONObject, callback: JsCallback) {
        if (feedAdSupport == null) {
            feedAdSupport = object : FeedAdDisplaySupport(activity, viewGroup) {
                override fun onAdViewRemoved() {}
                override fun buildEcpmText(adInfo: AdInfo): String = "广告ecpm：${adInfo.ecpm}\narpu：$arpu"
                override fun onAdShowed(adInfo: AdInfo) {}
                override fun onShowingAdInfo(showingAdInfo: AdData) = onFeedAdExposed(showingAdInfo)
                override fun onAdClick(showingAdInfo: AdData?) = onFeedAdLoaded(showingAdInfo)
            }
        }
        feedAdSupport?.loadAd(mapGamePosition(jsonObject), gameRequest.gameAppId, gameRequest.gameAppName, callback)
    }

    override fun exitGame(jsonObject: JSONObject) {
        feedAdSupport?.hideAd(mapGamePosition(jsonObject))
    }

    override fun toggleVibrate(jsonObject: JSONObject) {
        feedAdSupport?.showAd(mapGamePosition(jsonObject))
    }

    override fun updateUi() {
        feedAdSupport?.destroy()
        videoAdSupport?.releaseAll()
        preloadAdSupport.releaseAll()
    }

    override fun resetState() {}
}
