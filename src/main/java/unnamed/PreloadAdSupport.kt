/*
 * Keeps one ad controller per position string and tracks each position's request state, readiness,
 * reported ecpm, outside listener and pending ecpm callback in parallel maps. loadAd either reuses
 * a ready ad, replaying onAdLoaded and the stored ecpm, or builds a new controller. That
 * controller's listener updates these maps and forwards each event to whatever listener is
 * registered for the position when the event arrives.
 */
package unnamed

import android.app.Activity
import org.json.JSONObject

class PreloadAdSupport {

    private val tag = PreloadAdSupport::class.java.simpleName

    private var ads = mutableMapOf<String, SceneAdController?>()
    /**
     * True from the start of a request until the controller reports it loaded, failed or failed to
     * show; while true, loadAd returns at once.
     */
    private var loadedFlags = mutableMapOf<String, Boolean?>()
    /**
     * Set true only by onAdLoaded and reset to false when the ad is shown or fails; isAdValid
     * requires true.
     */
    private var failedFlags = mutableMapOf<String, Boolean?>()
    private var ecpms = mutableMapOf<String, Int?>()
    private var listeners = mutableMapOf<String, SceneAdListener?>()
    /**
     * A callback waits here until the next onAdLoaded or onAdFailed for its position, which calls
     * and removes it.
     */
    private val callbacks = mutableMapOf<String, EcpmCallback?>()

    /**
     * 添加监听器
     */
    fun addListener(position: String, adListener: SceneAdListener) {
        listeners[position] = adListener
    }

    /**
     * 释放所有的广告
     */
    fun releaseAll() {
        // Every controller is destroyed before the map is cleared.
        for (key in ads.keys) {
            ads[key]?.destroy()
        }
        ads.clear()
        failedFlags.clear()
        listeners.clear()
    }

    /**
     * 获取广告
     */
    fun getAd(position: String): SceneAdController? {
        return ads[position]
    }

    /**
     * 当前广告是否可用
     */
    fun isAdValid(position: String): Boolean {
        // A playable controller counts as ready only while its onAdLoaded flag is still true; a
        // playable one without that flag stays cached.
        if (ads[position]?.isPlayable == true) {
            return failedFlags.containsKey(position) && failedFlags[position] == true
        }
        // A missing or unplayable controller is dropped from the maps, so the next loadAd builds a
        // fresh one.
        failedFlags.remove(position)
        ads.remove(position)
        return false
    }

    fun isAdLoaded(position: String): Boolean {
        return loadedFlags.containsKey(position) && loadedFlags[position] == true
    }

    fun loadAd(position: String, activity: Activity, gameAppId: String, gameAppName: String, callback: EcpmCallback? = null) {
        // A request already in flight makes this call return with its callback neither called nor
        // stored.
        if (isAdLoaded(position)) {
            return
        }
        if (isAdValid(position)) {
            listeners[position]?.onAdLoaded()
            val ecpm = ecpms[position]
            callback?.onResult(ecpm)
            return
        }
        failedFlags.remove(position)
        ecpms.remove(position)
        // A null callback leaves any earlier pending callback for the position in place.
        if (callback != null) {
            callbacks[position] = callback
        }
        val adListener = AdTrackSource().also {
            val jsonObject = JSONObject().also {obj->
                obj.put("embed_app_id", gameAppId)
                obj.put("embed_app_name", gameAppName)
            }
            it.setExtraParams(jsonObject)
            it.setUseExtraParams(true)
        }
        // Events go through listeners[position] looked up per event, so a listener added or
        // removed after loading still takes effect.
        val controller = SceneAdController(activity, SceneAdRequest(position), adListener, object : SceneAdListener {
            override fun onStimulateSuccess() {
                Logger.instance.log(tag, "$position:onStimulateSuccess")
                listeners[position]?.onStimulateSuccess()
            }

            override fun onVideoFinish() {
                Logger.instance.log(tag, "$position:onVideoFinish")
                listeners[position]?.onVideoFinish()
            }

            override fun onAdError(error: AdError?) {}
            override fun onAdShowed() {
                Logger.instance.log(tag, "$position:onAdShowed")
                // Once shown, isAdValid rejects this ad, so the next loadAd requests another.
                failedFlags[position] = false
                listeners[position]?.onAdShowed()
            }

            override fun onRewardFinish() {
                Logger.instance.log(tag, "$position:onRewardFinish")
                listeners[position]?.onRewardFinish()
            }

            override fun onAdShowFailed() {
                Logger.instance.log(tag, "$position:onAdShowFailed")
                // Clearing both flags lets the next loadAd start a new request instead of
                // returning early or replaying.
                loadedFlags[position] = false
                failedFlags[position] = false
                listeners[position]?.onAdShowFailed()
            }

            override fun onAdClicked() {
                Logger.instance.log(tag, "$position:onAdClicked")
                listeners[position]?.onAdClicked()
            }

            override fun onAdClosed() {
                Logger.instance.log(tag, "$position:onAdClosed")
                listeners[position]?.onAdClosed()
            }

            override fun onAdFailed(msg: String?) {
                Logger.instance.log(tag, "$position:onAdFailed")
                loadedFlags[position] = false
                failedFlags[position] = false
                listeners[position]?.onAdFailed(msg)
                // Failure completes any pending callback with null.
                callbacks[position]?.onResult(null)
                callbacks.remove(position)
            }

            override fun onAdLoaded() {
                Logger.instance.log(tag, "$position:onAdLoaded")
                loadedFlags[position] = false
                failedFlags[position] = true
                listeners[position]?.onAdLoaded()
                // Reads ecpm through the controller stored in ads; a missing adInfo or ecpm gives
                // 0.
                val ecpm = getAd(position)?.adInfo?.ecpm?.toInt() ?: 0
                ecpms[position] = ecpm
                callbacks[position]?.onResult(ecpm)
                callbacks.remove(position)
            }

            override fun onSkippedVideo() {
                Logger.instance.log(tag, "$position:onSkippedVideo")
                listeners[position]?.onSkippedVideo()
            }

            override fun onAdInfoUpdated(info: AdInfo?) {}
        })
        // Stored before showAd so that getAd inside onAdLoaded finds this controller.
        ads[position] = controller
        loadedFlags[position] = true
        controller.showAd()
        Logger.instance.log(tag, "加载广告$position")
    }

    /**
     * 删除监听器
     */
    fun removeListener(position: String) {
        listeners.remove(position)
    }

}
