/*
 * Loads and shows scene ads for a game, one ad per position string, and reports each ad event back
 * to the game through a handler callback as a JSON object with a numeric status. loadAd either
 * takes a preloaded controller from the preload helper or builds a new SceneAdController. An
 * anonymous listener then updates per-position maps of controllers, a can-show flag, a loading
 * flag and an optional HTML big-tips message. showAd only shows when isAdReady finds a ready
 * controller and a can-show flag of true. Closing or failing to show releases the position and
 * asks the preload helper to load it again. Work runs on a Main-dispatcher scope that releaseAll
 * cancels, after which launched loads and shows no longer run.
 */
package com.daltatix.yhyyb.game.bussiness.ad.video

import android.app.Activity
import androidx.annotation.MainThread
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.widget.AdBigTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdTipsView
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.talratra.guang.adcore.global.AdSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdData
import unnamed.AdError
import unnamed.AdInfo
import unnamed.Logger as AdLogger
import unnamed.PreloadAdSupport
import unnamed.AdTrackSource
import unnamed.JsCallback
import unnamed.SceneAdController
import unnamed.SceneAdListener
import unnamed.SceneAdRequest

internal abstract class VideoAdSupport(
    private val context: Activity,
    private val preloadAdSupport: PreloadAdSupport,
) {

    private val tag = VideoAdSupport::class.java.simpleName
    /**
     * Runs loads and shows on the main thread, so the plain LinkedHashMaps are only touched from
     * listener callbacks and these coroutines; releaseAll cancels it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private var isDestroy = false
    /**
     * The three tip views are created lazily on the first show that needs them and then reused for
     * every position.
     */
    private var tipsView: AdTipsView? = null
    private var bigTipsView: AdBigTipsView? = null
    private var ecpmTipsView: EcpmTipsView? = null

    /**
     * 广告控制器缓存
     */
    private var adControllerMap: MutableMap<String, SceneAdController> = LinkedHashMap()

    /**
     * 广告是否可以展示flag缓存
     */
    private var canShowAdMap: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * 是否加载中缓存
     */
    private var isLoadingAdMap: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * 游戏端透传的大标题显示
     */
    private var bigTipsMap: MutableMap<String, String> = LinkedHashMap()

    /**
     * Called from onAdShowed with the info of the ad that just started showing.
     */
    @MainThread
    abstract fun onAdPreload(adInfo: AdInfo)

    @MainThread
    open fun onShowingAdInfo(showingAdInfo: AdData) {}

    /**
     * Called on close after the handler gets status 6. Values come from the shared callback JSON,
     * so if onAdLoaded never stored them, eCPM is 0, gsName is empty and gsType is 0.
     */
    @MainThread
    abstract fun onAdClosedReport(adData: AdData?, eCPM: Int, gsName: String, gsType: Int, dupStatus: Boolean?)

    /**
     * Called on close before the handler callback; isReward is true when the controller or its
     * info is already gone.
     */
    @MainThread
    open fun onRewardReport(adData: AdData?, isReward: Boolean, eCPM: Int, sourceType: String, gsType: Int, dupStatus: Boolean?) {

    }

    /**
     * Receives the AdData built in onAdShowed, or null if the click arrives before any show.
     */
    @MainThread
    open fun onAdClick(adData: AdData?) {}

    /** A load (status 2) or show (status 5) failed; type and source are -1 and EMPTY when unknown. */
    @MainThread
    open fun onAdFailedReport(adData: AdData?, gsType: Int, gsName: String, status: Int) {}

    /**
     * Stores or clears the big tips before showing. A blank value removes any earlier message, so
     * a later show never reuses stale text.
     */
    fun showAd(jsonObject: JSONObject) {
        val position = jsonObject.optString("position")
        val tipsMsg = jsonObject.optString("bigTips")
        if (tipsMsg.isNullOrBlank()) {
            bigTipsMap.remove(position)
        } else {
            bigTipsMap[position] = tipsMsg
        }
        coroutineScope.launch { showLoadedAd(context, position) }
    }

    private fun showLoadedAd(activity: Activity, position: String) {
        if (adControllerMap.isEmpty()) {
            AdLogger.log("没有GG位资源，检查是否有加载GG")
            return
        }
        val adController = adControllerMap[position]
        // isAdReady can also drop this position's controller and flag when the controller reports
        // not ready.
        if (adController != null && isAdReady(position)) {
            adController.show(activity)
        } else {
            AdLogger.log("没有对应GG位资源/GG还未加载完成")
        }
    }

    /**
     * Leaves the loading flag untouched; with the controller gone, isAdReady returns false until a
     * new load.
     */
    fun releaseAd(position: String) {
        adControllerMap[position]?.destroy()
        adControllerMap.remove(position)
        bigTipsMap.remove(position)
    }

    fun releaseAll() {
        isDestroy = true
        // Destroys every controller first and clears the map afterwards, so the map is not changed
        // while its keys are being iterated.
        for (pos in adControllerMap.keys) {
            val adController = adControllerMap[pos] ?: continue
            adController.destroy()
        }
        adControllerMap.clear()
        isLoadingAdMap.clear()
        canShowAdMap.clear()
        bigTipsMap.clear()
        coroutineScope.cancel()
    }

    /**
     * Example: the controller is ready but the flag is false while a load is pending, so the
     * result is false. If the controller is missing or not ready, its entries are purged and the
     * result is also false.
     */
    fun isAdReady(position: String): Boolean {
        val adController = adControllerMap[position]
        if (adController == null || !adController.isReady()) {
            canShowAdMap.remove(position)
            adControllerMap.remove(position)
            return false
        } else {
            return canShowAdMap.containsKey(position) && canShowAdMap[position] == true
        }
    }

    /**
     * True only while a load started by loadAdInternal has not yet reached loaded, failed, shown,
     * show-failed or closed.
     */
    fun isLoading(position: String): Boolean {
        return isLoadingAdMap.containsKey(position) && isLoadingAdMap[position] == true
    }

    fun loadAd(jsonObject: JSONObject, gameAppId: String, gameAppName: String, handler: JsCallback) {
        coroutineScope.launch {
            val position = jsonObject.optString("position")
            val gamePosition = jsonObject.optString("gamePosition", "")
            loadAdInternal(context, position, gamePosition, gameAppId, gameAppName, handler)
        }
    }

    /**
     * The returned label is shown in the ecpm tips view when a show starts.
     */
    @MainThread
    abstract fun getGGByType(adInfo: AdInfo): String

    private fun loadAdInternal(activity: Activity, position: String, gamePosition: String, gameAppId: String, gameAppName: String, handler: JsCallback) {
        var adController = adControllerMap[position]
        // One JSON object is shared by every event of this load. Fields put by onAdLoaded (ecpm,
        // sourceType, adType) and onAdShowed (dupStatus) are therefore still present in later
        // callbacks and reports. Its "position" is the game's gamePosition, not the ad position.
        val callbackJo = JSONObject()
        callbackJo.put("position", gamePosition)
        // 防止同一个广告同一时间重复加载/点击多次
        val isLoading = isLoading(position)
        // A repeat request during a load returns without any callback to the handler.
        if (isLoading) {
            return
        }
        val isAdReady = isAdReady(position)
        // An ad that is already loaded answers status 1 at once, with only ecpm and no sourceType
        // or adType.
        if (isAdReady) {
            try {
                var ecpm = 0
                val adInfo = adController?.getAdInfo()
                if (adInfo != null) {
                    // toInt truncates, so an ecpm of 12.9 is reported as 12.
                    ecpm = adInfo.ecpm.toInt()
                }
                callbackJo.put("status", 1)
                callbackJo.put("ecpm", ecpm)
                AdLogger.log("GGecpm：$ecpm")
                handler.callback(callbackJo)
                adController?.clearCache()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return
        }
        AdLogger.log("加载GG：$position")
        // Both flags are set before the controller exists, so a second request for the position
        // returns early and showAd refuses to show.
        isLoadingAdMap[position] = true
        canShowAdMap[position] = false
        val listener = object : SceneAdListener {
            private var adData: AdData? = null
            override fun onAdInfoUpdated(eventInfo: AdInfo?) {}

            override fun onAdError(adError: AdError?) {}

            override fun onAdLoaded() {
                canShowAdMap[position] = true
                isLoadingAdMap[position] = false
                val adInfo = adControllerMap[position]?.getAdInfo()
                if (adInfo != null) {
                    val gsPrice = adInfo.ecpm.toInt()
                    // Uses the same "EMPTY" and -1 fallbacks that failure reports use when nothing
                    // was stored.
                    val gsName: String = adControllerMap[position]?.getAdConfig()?.sourceName ?: "EMPTY"
                    val gsType: Int = adInfo.sourceType?.code ?: -1
                    callbackJo.put("sourceType", gsName)
                    callbackJo.put("adType", gsType)
                    callbackJo.put("ecpm", gsPrice)
                    AdLogger.log("GGecpm：$gsPrice")
                }
                callbackJo.put("status", 1)
                handler.callback(callbackJo)
                AdLogger.log("$position:onAdLoaded")
            }

            override fun onAdFailed(msg: String?) {
                canShowAdMap[position] = false
                isLoadingAdMap[position] = false
                // Removing the controller makes the next loadAd fetch a preloaded ad or build a
                // fresh one.
                releaseAd(position)
                callbackJo.put("status", 2)
                handler.callback(callbackJo)
                // adData is set only in onAdShowed, so a load failure normally reports null.
                onAdFailedReport(adData, callbackJo.optInt("adType", -1), callbackJo.optString("sourceType", "EMPTY"), 2)
                AdLogger.log("$position:onAdFailed")
            }

            override fun onStimulateEnd() {
                callbackJo.put("status", 7)
                handler.callback(callbackJo)
            }

            override fun onAdShowed() {
                isLoadingAdMap[position] = false
                AdLogger.log("$position:onAdShowed")
                val dupStatus = adControllerMap[position]?.getAdLoader()?.isDuplicateMaterial
                if (dupStatus != null) {
                    callbackJo.put("dupStatus", dupStatus)
                }
                callbackJo.put("status", 4)
                handler.callback(callbackJo)
                // adController is the local variable captured by this listener and assigned below,
                // before any callback can fire; it stays usable after releaseAd removes the map
                // entry.
                if (adController?.getAdInfo()?.sourceType == AdSourceType.REWARD_VIDEO) {
                    if (tipsView == null) {
                        tipsView = AdTipsView(context)
                    }
                    tipsView?.showDefaultTips()
                    if (bigTipsMap.containsKey(position)) {
                        val msg = bigTipsMap[position]
                        if (msg != null) {
                            if (bigTipsView == null) {
                                bigTipsView = AdBigTipsView(context)
                            }
                            bigTipsView?.show(HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        }
                    }
                }
                // Builds the AdData that later click, reward, close and show-failure reports
                // receive.
                adController?.getAdInfo()?.let {
                    val sourceName = adController?.getAdConfig()?.sourceName ?: ""
                    adData = AdData.create(it, position, gamePosition, sourceName)
                    onAdPreload(it)
                    if (adData != null) {
                        onShowingAdInfo(adData!!)
                    }
                }
                if (GameBusinessSdk.isAdEnabled()) {
                    // Returns from onAdShowed when there is no info, which skips the ecpm overlay.
                    val adInfo = adController?.getAdInfo() ?: return
                    if (ecpmTipsView == null) {
                        ecpmTipsView = EcpmTipsView(context)
                    }
                    val adSourceName = getGGByType(adInfo)
                    ecpmTipsView?.show(adSourceName, adInfo.sourceType)
                }
            }

            override fun onStimulateSuccess() {
                callbackJo.put("status", 8)
                handler.callback(callbackJo)
                AdLogger.log("$position:onStimulateSuccess")
            }

            override fun onSkippedVideo() {
                AdLogger.log("$position:onSkippedVideo")
            }

            // Status 5 is followed by a reload through the preload helper, so the position can be
            // filled again.
            override fun onAdShowFailed() {
                canShowAdMap[position] = false
                isLoadingAdMap[position] = false
                releaseAd(position)
                callbackJo.put("status", 5)
                handler.callback(callbackJo)
                onAdFailedReport(adData, callbackJo.optInt("adType", -1), callbackJo.optString("sourceType", "EMPTY"), 5)
                preloadAdSupport.loadAd(position, activity, gameAppId, gameAppName)
                AdLogger.log("$position:onAdShowFailed")
            }

            // Order: reward report, then the handler gets status 6, then the close report, then
            // release, tip cleanup and the preload reload.
            override fun onAdClosed() {
                canShowAdMap[position] = false
                isLoadingAdMap[position] = false
                callbackJo.put("status", 6)
                val eCPM = callbackJo.optInt("ecpm", 0)
                val gsName = callbackJo.optString("sourceType")
                val gsType = callbackJo.optInt("adType")
                val dupStatus = if (callbackJo.has("dupStatus")) {
                    callbackJo.optBoolean("dupStatus")
                } else null
                // Read before releaseAd runs below, because release removes the controller from
                // the map.
                val isReward = adControllerMap[position]?.getAdInfo()?.isReward ?: true
                callbackJo.put("isReward", isReward)
                onRewardReport(adData, isReward, eCPM, gsName, gsType, dupStatus)
                handler.callback(callbackJo)
                onAdClosedReport(adData, eCPM, gsName, gsType, dupStatus)
                releaseAd(position)
                tipsView?.hide()
                bigTipsView?.hide()
                bigTipsMap.remove(position)
                if (GameBusinessSdk.isAdEnabled()) {
                    ecpmTipsView?.hide()
                    // Uses the captured controller, since the map entry was already removed above.
                    if (adController?.getAdInfo()?.sourceType == AdSourceType.REWARD_VIDEO) {
                        val closeToast = "[test]广告关闭，" + (if (isReward) "已获取激励" else "未获取激励")
                        ToastUtils.showLong(closeToast)
                    }
                }
                preloadAdSupport.loadAd(position, activity, gameAppId, gameAppName)
                AdLogger.log("$position:onAdClosed")
            }

            override fun onAdClicked() {
                callbackJo.put("status", 3)
                handler.callback(callbackJo)
                onAdClick(adData)
                AdLogger.log("$position:onAdClicked")
            }

            override fun onRewardFinish() {
                callbackJo.put("status", 9)
                handler.callback(callbackJo)
                AdLogger.log("$position:onRewardFinish")
            }
        }
        // On the preloaded path the listener is attached to the preload helper, which is asked to
        // load for this position. Otherwise a new controller is built with tracking extras that
        // carry the embedding app's id and name.
        if (preloadAdSupport.isAdValid(position)) {
            adController = preloadAdSupport.getAd(position)!!
            adControllerMap[position] = adController
            preloadAdSupport.addListener(position, listener)
            preloadAdSupport.loadAd(position, activity, gameAppId, gameAppName)
        } else {
            val adTrackSource = AdTrackSource()
            val trackSourceExt = JSONObject()
            trackSourceExt.put("embed_app_id", gameAppId)
            trackSourceExt.put("embed_app_name", gameAppName)
            adTrackSource.setExtraParams(trackSourceExt)
            adTrackSource.setUseExtraParams(true)
            adController = SceneAdController(activity, SceneAdRequest(position), adTrackSource, listener)
            adControllerMap[position] = adController
            adController.showAd()
        }
        adController?.clearCache()
    }
}
