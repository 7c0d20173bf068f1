/*
 * Runs embedded feed ads for a game page, one ad per "position" key taken from JSON requests,
 * inside a shared container view. The public loadAd, showAd and hideAd calls post work to a
 * main-thread coroutine scope, which runs the private load, show and hide methods. Loading reuses
 * or creates an AdWorker and a hidden FrameLayout for the position, then reports progress to the
 * JsCallback as status codes: 1 when loaded, 9 with the measured size, 4 when shown, 2 on failure.
 * The adWorkers and shownFlags maps, keyed by position, plus the destroyed flag, are shared by all
 * paths, and showAd only acts after the load has set that position's flag. Subclasses supply the
 * ecpm tip text and react to show, click and removal events.
 */
package com.daltatix.yhyyb.game.bussiness.ad.feed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.talratra.guang.adcore.global.AdSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdError
import unnamed.AdInfo
import unnamed.AdLoadListener
import unnamed.AdTrackSource
import unnamed.AdWorker
import unnamed.Logger as GameLogger
import unnamed.JsCallback
import unnamed.SceneAdRequest
import unnamed.ShowingAdInfo

/**
 * Feed adDisplay 管理
 *
 * @param mContext 用于广告加载、展示的activity
 */
abstract class FeedAdDisplaySupport(
    private val mContext: Activity?,
    private val mAdsContainer: ViewGroup?
) {

    /**
     * Set only by destroy; the loaded, failed, show and hide paths check it so that callbacks
     * arriving after destroy do nothing.
     */
    private var destroyed = false

    /**
     * Cancelled in destroy, after which anything launched through loadAd, showAd or hideAd no
     * longer runs its body.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * One tips view shared by every position, created lazily on the first onAdShowed while ads are
     * enabled.
     */
    private var ecpmTipsView: EcpmTipsView? = null
    /**
     * One worker per position; entries are removed on close, failure, hide and destroy.
     */
    private val adWorkers = mutableMapOf<String, AdWorker>()
    /**
     * Reset to false at the start of each load and set to true by the first onAdLoaded of that
     * load; showAdView refuses to act unless it is true.
     */
    private val shownFlags = mutableMapOf<String, Boolean>()

    /**
     * 创建广告，加载广告资源
     *
     * @param jsonObject 广告调用参数
     * @param gameAppId 游戏ID
     * @param handler 接口回调方法
     */
    private fun loadAdView(
        jsonObject: JSONObject,
        gameAppId: String,
        gameAppName: String,
        handler: JsCallback
    ) {
        // With no activity or container the request is dropped and the handler is never called.
        if (mContext == null || mAdsContainer == null) {
            return
        }

        val gmAdPosition: String = jsonObject.optString("position")
        val gamePosition = jsonObject.optString("gamePosition", "")
        // optInt gives 0 when the key is missing, and this value becomes the new container's
        // layout width.
        val width = jsonObject.optInt("width")
        // A single result object serves every callback of this load, so each later status
        // overwrites "status" but keeps earlier fields such as "ecpm" and "position".
        val result = JSONObject()
        result.put("position", gamePosition)
        GameLogger.log("加载信息流GG：$gmAdPosition")
        // Resetting here lets a repeated load of the same position report onAdLoaded again.
        shownFlags[gmAdPosition] = false
        // An existing worker for the position is reused with its container; otherwise a new
        // container is added, invisible until showAdView places it.
        val adWorker = adWorkers[gmAdPosition] ?: kotlin.run {
            val adContainer = FrameLayout(mContext)
            adContainer.visibility = View.INVISIBLE
            mAdsContainer.addView(
                adContainer,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val trackSource = AdTrackSource().apply {
                setBannerContainer(adContainer)
                setExtraParams(JSONObject().apply {
                    put("embed_app_id", gameAppId)
                    put("embed_app_name", gameAppName)
                })
                setEmbedded(true)
            }
            val adWorker = AdWorker(mContext, SceneAdRequest(gmAdPosition), trackSource)
            adWorkers[gmAdPosition] = adWorker
            adWorker
        }
        // The listener is replaced on every load and captures this call's result, handler and
        // worker.
        adWorker.initListener(object : AdLoadListener {

            // Filled in onAdShowed and passed to onAdClick, so a click before show, or with no
            // source info, passes null.
            private var adInfo: ShowingAdInfo? = null

            override fun onAdLoaded() {
                if (destroyed) {
                    return
                }
                GameLogger.log("信息流：${gmAdPosition}:onAdLoaded")
                // Read from the map rather than the captured worker: if the position was hidden
                // meanwhile, this is null, status 1 is still sent, but nothing is shown.
                val currentWorker = adWorkers[gmAdPosition]
                val shown = shownFlags[gmAdPosition]
                // Only the first onAdLoaded per load proceeds; duplicates return here.
                if (shown == true) {
                    return
                } else {
                    shownFlags[gmAdPosition] = true
                }
                try {
                    val gmInfo: AdInfo? = currentWorker?.getSourceInfo()
                    result.put("status", 1)
                    gmInfo?.let {
                        result.put("ecpm", gmInfo.getEcpm())
                    }
                } catch (ignored: JSONException) {
                }
                handler.callback(result)
                // The ad is shown into its container, then post waits for layout so the real size
                // can be reported with status 9.
                currentWorker?.workerConfig?.getBannerContainer()?.let {
                    currentWorker?.show5(mContext)
                    it.post {
                        try {
                            result.put("status", 9)
                            result.put("width", width)
                            val height = it.height
                            val viewWidth = it.width
                            // A zero height after post means layout is not finished, so a global
                            // layout listener keeps checking instead.
                            if (height <= 0) {
                                GameLogger.log("信息流通过post获取的高度为0")
                                val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                                    val viewWidthPost =
                                        it.width
                                    val viewHeightPost = it.height
                                    // Heights of 1 to 10 pixels keep waiting; the first layout
                                    // pass with height above 10 sends the size and removes the
                                    // listener.
                                    if (viewHeightPost > 10) {
                                        try {
                                            result.put("width", viewWidthPost)
                                            result.put("height", viewHeightPost)
                                            GameLogger.log(
                                                "信息流宽高确认了, 广告位： $gmAdPosition, 宽：$viewWidthPost, " +
                                                        "高：$viewHeightPost"
                                            )
                                            handler.callback(result)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                        // The listener is kept in the view's tag so it can find
                                        // and remove itself here.
                                        val currentListener = it.tag
                                        if (currentListener is ViewTreeObserver.OnGlobalLayoutListener) {
                                            it.viewTreeObserver.removeOnGlobalLayoutListener(
                                                currentListener
                                            )
                                            it.tag = null
                                        }
                                    }

                                }
                                // A listener left from an earlier load of this container is
                                // removed first, so at most one waits per container.
                                val oldListener = it.tag
                                if (oldListener is ViewTreeObserver.OnGlobalLayoutListener) {
                                    it.viewTreeObserver?.removeOnGlobalLayoutListener(oldListener)
                                }
                                it.tag = layoutListener
                                it.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                            } else {
                                result.put("width", viewWidth)
                                result.put("height", height)
                                GameLogger.log(
                                    "信息流宽高确认了, 广告位： $gmAdPosition, 宽：$viewWidth, 高：$height"
                                )
                                handler.callback(result)
                            }
                        } catch (ignored: JSONException) {
                        }
                    }
                }
            }

            // Status 4 reaches the same handler that already received 1 and 9 for this load.
            override fun onAdShowed() {
                try {
                    result.put("status", 4)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                handler.callback(result)
                val gmInfo: AdInfo? = adWorker.getSourceInfo()
                if (gmInfo != null) {
                    adInfo = ShowingAdInfo.create(
                        gmInfo,
                        gmAdPosition,
                        gamePosition,
                        adWorker.getCurrentSource()?.getSourceName() ?: ""
                    )
                    // The subclass hooks run only when the worker has source info; onShowingAdInfo
                    // follows onAdShowed.
                    this@FeedAdDisplaySupport.onAdShowed(gmInfo)
                    adInfo?.let {
                        onShowingAdInfo(it)
                    }
                }

                // The ecpm tip appears only when ads are enabled and source info exists.
                if (GameBusinessSdk.instance.isAdEnabled()) {
                    adWorker.getSourceInfo()?.let {
                        if (ecpmTipsView == null) {
                            ecpmTipsView = EcpmTipsView(mContext)
                        }
                        val showText = buildEcpmText(it)
                        ecpmTipsView?.show(showText)
                    }
                }
                GameLogger.log("信息流：${gmAdPosition}:onAdShowed")
            }

            override fun onAdInfoUpdated(adInfo: AdInfo?) {
            }

            override fun onAdError(p0: AdError?) {
            }

            // No status is sent on close; the worker is dropped, so a later showAd for this
            // position returns early and a later loadAd builds a new container.
            override fun onAdClosed() {
                if (GameBusinessSdk.instance.isAdEnabled()) {
                    ecpmTipsView?.hide()
                }
                adWorker.destroyAsync()
                adWorkers.remove(gmAdPosition)
                onAdViewRemoved()
                GameLogger.log("信息流：${gmAdPosition}:onAdClosed")
            }

            // Status 2 is sent and the worker discarded; onAdViewRemoved is not called on this
            // path.
            override fun onAdFailed(error: String?) {
                if (destroyed) {
                    return
                }
                try {
                    result.put("status", 2)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                handler.callback(result)
                adWorker.destroyAsync()
                adWorkers.remove(gmAdPosition)
                GameLogger.log("信息流：${gmAdPosition}:onAdFailed $error")
            }

            override fun onAdClicked() {
                GameLogger.log("信息流：${gmAdPosition}:onAdClicked")
                onAdClick(adInfo)
            }
        })
        adWorker.load()
    }

    /**
     * Removes the position's container from the shared container and destroys its worker; unknown
     * positions are ignored.
     */
    private fun hideAdView(jsonObject: JSONObject) {
        if (destroyed) {
            return
        }
        val gmAdPosition: String = jsonObject.optString("position")
        GameLogger.log("信息流：hideAdView：" + gmAdPosition)
        val adWorker = adWorkers[gmAdPosition]
        if (adWorker != null) {
            if (GameBusinessSdk.instance.isAdEnabled()) {
                ecpmTipsView?.hide()
            }
            adWorker.workerConfig?.getBannerContainer()?.let {
                it.removeAllViews()
                mAdsContainer?.removeView(it)
            }
            adWorker.destroyAsync()
            adWorkers.remove(gmAdPosition)
        }
    }

    /**
     * 显示广告，设置广告显示在容器内
     *
     * @param jsonObject 广告调用参数
     */
    private fun showAdView(jsonObject: JSONObject) {
        // The worker must exist and its load must have set the shown flag, otherwise the call does
        // nothing.
        val gmAdPosition: String = jsonObject.optString("position")
        GameLogger.log("信息流：showAdView：" + gmAdPosition)
        val adWorker = adWorkers[gmAdPosition] ?: return
        if (shownFlags[gmAdPosition] != true) {
            return
        }
        if (destroyed) {

            return
        }
        val adView =
            adWorker.workerConfig?.getBannerContainer() ?: return
        val sourceInfo = adWorker.getSourceInfo()
        // Banner-type sources get a white background behind them.
        if (sourceInfo?.getSourceType() == AdSourceType.BANNER) {
            adView.setBackgroundColor(Color.WHITE)
        }
        // A missing or zero height means no scaling below.
        var height = jsonObject.optInt("height")
        val viewHeight = adView.height
        val viewWidth = adView.width
        var x = jsonObject.optInt("x")
        var y = jsonObject.optInt("y")
        val bottom: Boolean = jsonObject.optBoolean("bottom")
        val center: Boolean = jsonObject.optBoolean("center")
        // center and bottom override the given x and y using the shared container's size and the
        // ad's measured size.
        mAdsContainer?.apply {
            if (center) {
                x = (width - viewWidth) / 2
            }
            if (bottom) {
                y = this.height - viewHeight
            }
        }
        // Scaling happens around the view's default center pivot, leaving equal gaps above and
        // below; e.g. viewHeight 300 and height 150 give scale 0.5 and a 75 pixel gap, so y moves
        // down 75 to keep a bottom ad flush, or up 75 so the visible top sits at the given y.
        if (height in 1 until viewHeight) {
            val scale = height * 1.0f / viewHeight
            adView.scaleX = scale
            adView.scaleY = scale
            if (bottom) {
                y += ((viewHeight - height) / 2)
            } else {
                y -= ((viewHeight - height) / 2)
            }
        }

        // A zero-duration animation sets the absolute x and y at once before the container is made
        // visible.
        adView.animate().setDuration(0).x(x.toFloat()).y(y.toFloat()).start()
        adView.visibility = View.VISIBLE

    }

    /**
     * Called on click, with null when no showing info was recorded.
     */
    @MainThread
    open fun onAdClick(showingAdInfo: ShowingAdInfo?) {

    }

    /**
     * Called from onAdShowed only while ads are enabled and source info exists.
     */
    @MainThread
    abstract fun buildEcpmText(adInfo: AdInfo): String

    /**
     * Called only from onAdClosed, not from hide or destroy.
     */
    @MainThread
    abstract fun onAdViewRemoved()

    /**
     * Called from onAdShowed only when the worker returned source info.
     */
    @MainThread
    abstract fun onAdShowed(adInfo: AdInfo)


    /**
     * Called right after onAdShowed with the info built for that show.
     */
    @MainThread
    open fun onShowingAdInfo(showingAdInfo: ShowingAdInfo) {

    }

    /**
     * 清除所有广告
     */
    fun destroy() {
        // Runs at once rather than through the scope, clearing every child of the shared container
        // and destroying all workers.
        destroyed = true
        mAdsContainer?.removeAllViews()
        adWorkers.values.forEach { it.destroyAsync() }
        adWorkers.clear()
        scope.cancel()
    }

    /**
     * 创建广告，加载广告资源
     *
     */
    fun loadAd(
        jsonObject: JSONObject,
        gameAppId: String,
        gameAppName: String,
        handler: JsCallback
    ) {
        // Work is moved to the main dispatcher, where the views and both maps are touched.
        scope.launch {
            loadAdView(jsonObject, gameAppId, gameAppName, handler)
        }
    }

    /**
     * 显示广告，设置广告显示在容器内
     *
     */
    fun showAd(jsonObject: JSONObject) {
        // Runs on the main dispatcher like loadAd, so it is ordered after any load or hide request
        // already posted there.
        scope.launch {
            showAdView(jsonObject)
        }
    }

    /**
     * 隐藏广告，移除并销毁对应广告
     *
     */
    fun hideAd(jsonObject: JSONObject) {
        // Runs on the main dispatcher; once destroy has cancelled the scope, the hide is not
        // performed.
        scope.launch {
            hideAdView(jsonObject)
        }
    }
}
