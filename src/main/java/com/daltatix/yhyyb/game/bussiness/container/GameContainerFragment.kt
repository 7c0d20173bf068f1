/*
 * Hosts an embedded H5 game in a WebView fragment and wires the page to host features. A
 * successful game request sets the request interceptor, builds a BasicUiBuilder or LiveUiBuilder,
 * attaches it, counts the start and loads the game URL. Later bridge callbacks reach that builder
 * along with the current request. Dialogs it opens carry uiBuilder.toString() as their tag, which
 * FromAppDialogListener matches while it is registered between onViewCreated and onDestroyView.
 * The shared isFirstLoadGame flag lets markLoadError or finishGameLaunch, whichever runs first,
 * send a single game_start report.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.WebBridgeInterfaceImp
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessFragmentGameContainerBinding
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.GameWebRequestDelegateFactory
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameContainerLoadingView
import org.json.JSONObject
import unnamed.AdReporter
import unnamed.BasicUiBuilder
import unnamed.CashBackInfo
import unnamed.ConfigManager
import unnamed.DialogManager
import unnamed.GameRequest
import unnamed.JsCallback
import unnamed.LiveUiBuilder
import unnamed.Logger
import unnamed.ReportManager
import unnamed.SyncTaskResult
import unnamed.UiBuilder
import unnamed.WebViewCallback

/**
 * 游戏容器，游戏显示窗口
 */
abstract class GameContainerFragment : GameWebFragment() {

    /**
     * Starts null and is filled from the view stub by the first showErrorView call, then reused.
     */
    private var errorView: View? = null

    private var binding: WanGameBusinessFragmentGameContainerBinding? = null

    /**
     * Set in onRequestGameSuccess; while it is null, shouldInterceptRequest falls through to the
     * superclass.
     */
    private var gameWebRequestInterceptor: WebViewCallback? = null

    /**
     * Latches after the first render-process crash so later crash callbacks skip the dialog and
     * still return true.
     */
    private var isRenderProcessGoneHandled = false

    /**
     * Besides receiving UI events, its toString() is the tag for dialogs this fragment opens, so
     * replacing the builder changes which dialog events FromAppDialogListener accepts.
     */
    internal var uiBuilder: UiBuilder? = null

    val bridgeInterfaceProxy = GameContainerBridgeInterfaceProxy(this)

    abstract val loadingView: GameContainerLoadingView

    /**
     * Cleared by the first of markLoadError or finishGameLaunch, so only one game_start event is
     * tracked, success or fail.
     */
    var isFirstLoadGame = true

    /**
     * Held as one instance so removeDialogNotification in onDestroyView gets the same object that
     * onViewCreated added.
     */
    private val fromAppDialogNotification by lazy {
        FromAppDialogListener(this)
    }

    private fun createUIBuilder(gameRequest: GameRequest) {
        // Only an explicit true picks the basic builder; a null gameDetail or flag picks
        // LiveUiBuilder.
        val builder = if (gameRequest.gameDetail?.isInlineIsInside == true) {
            BasicUiBuilder(requireContext(), object : BasicUiBuilder.Callback {
                override fun onPauseClick() {
                    bridgeInterfaceProxy.markPopupShown()
                }

                override fun onStopClick() {
                    bridgeInterfaceProxy.tryReceiveCashBackOnStart()
                }

                override fun onMoreClick() {
                    showMoreDialog()
                    //点击更多
                    val jsonObject = JSONObject()
                    jsonObject.put("view", "view_embed_home")
                    jsonObject.put("button", "button_more_function")
                    jsonObject.put("embed_app_id", gameRequest.gameAppId)
                    jsonObject.put("embed_app_name", gameRequest.gameAppName)
                    ReportManager.track("click", jsonObject)
                }
            }).also {
                // Observed with the fragment as owner; a true value opens the red packet without
                // recording a show.
                it.redPacket.observe(this) {
                    if (it) {
                        showCashBackRedPacket()
                    }
                }
            }
        } else {
            LiveUiBuilder(requireContext(), object : LiveUiBuilder.Callback {

                override fun onPauseClick() {
                    bridgeInterfaceProxy.markPopupShown()
                }

                override fun onStopClick() {
                    bridgeInterfaceProxy.tryReceiveCashBackOnStart()
                }

                override fun onMoreClick() {
                    showMoreDialog()
                    //点击更多
                    val jsonObject = JSONObject()
                    jsonObject.put("view", "view_embed_home")
                    jsonObject.put("button", "button_more_function")
                    jsonObject.put("embed_app_id", gameRequest.gameAppId)
                    jsonObject.put("embed_app_name", gameRequest.gameAppName)
                    ReportManager.track("click", jsonObject)
                }

            }).also {
                // Reads the current request again when it fires, and passes -1 as product id when
                // gameDetail is missing; the show tag is read from the uiBuilder field at that
                // moment.
                it.firstLoad.observe(this) { isFirst ->
                    val context = context ?: return@observe
                    val currentRequest = bridgeInterfaceProxy.getCurrentRequest() ?: return@observe
                    val showTag = uiBuilder?.toString().orEmpty()
                    GameBusinessSdk.getNotification()?.openTaskFrame(
                        context,
                        currentRequest.gameDetail?.productId ?: -1,
                        currentRequest.gameAppId,
                        currentRequest.gameAppName,
                        isFirst,
                        showTag
                    )

                    val jsonObject = JSONObject()
                    jsonObject.put("view", "view_embed_home")
                    jsonObject.put("button", "button_task_frame")
                    jsonObject.put("embed_app_id", gameRequest.gameAppId)
                    jsonObject.put("embed_app_name", gameRequest.gameAppName)
                    ReportManager.track("click", jsonObject)
                }

                it.redPacket.observe(this) {
                    if (it) {
                        // The host's H5 page is this path's only window: each show counts toward
                        // the limits the next query checks.
                        ConfigManager.recordCashBackRedPacketShow()
                        showCashBackRedPacket()
                    }
                }
            }
        }
        // Assigned only after the observers are set up; observers read this field later, when they
        // fire, not at creation.
        uiBuilder = builder
    }

    private fun showCashBackRedPacket() {
        val context = context ?: return
        // Falls back to an empty tag when no builder exists, which FromAppDialogListener then
        // never matches.
        val showTag = uiBuilder?.toString().orEmpty()
        GameBusinessSdk.getNotification()?.showRedPacket(context, showTag)
    }

    private fun showMoreDialog() {
        val activity = activity ?: return
        // Does nothing when detached or when there is no current request, so onBackPressed may
        // still consume the press without showing anything.
        val gameRequest = bridgeInterfaceProxy.getCurrentRequest() ?: return
        GameMoreDialog.show(activity, gameRequest, object : GameMoreDialog.Callback {
            override fun onBackClick() {
                exitPage()
            }

            override fun onAddDesktopClick() {
                val context = context ?: return
                // The product icon falls back to an empty string when gameDetail or its icon is
                // missing.
                GameContainerController.instance.openGame(
                    context,
                    gameRequest.gameAppId,
                    gameRequest.gameAppName,
                    gameRequest.gameDetail?.productIcon.orEmpty(),
                )
            }
        })
    }

    override fun exitPage() {
        activity?.finish()
    }

    override val rootView: View?
        get() = binding?.root

    override val webViewContainer: ViewGroup?
        get() = binding?.webviewContainer

    override val feedAdContainer: ViewGroup?
        get() = binding?.feedAdContainer

    /**
     * Stays 0 unless startRecordFirstLoadTime runs while isFirstLoadGame is still true.
     */
    private var firstLoadGameStartTime = 0L

    override fun hideErrorView() {
        errorView?.visibility = View.GONE
    }

    override fun hideVideoView() {
    }

    override fun initBridgeInterface() {
        bridgeInterface = WebBridgeInterfaceImp(this, bridgeInterfaceProxy)
    }

    /**
     * After this runs, finishGameLaunch skips its success report because the flag is already
     * cleared.
     */
    fun markLoadError() {
        if (isFirstLoadGame) {
            isFirstLoadGame = false
            val gameRequest = bridgeInterfaceProxy.getCurrentRequest()
            //游戏启动
            val jsonObject = JSONObject()
            jsonObject.put("game_status", "fail")
            jsonObject.put("app_name", gameRequest?.gameAppName.orEmpty())
            jsonObject.put("app_id", gameRequest?.gameAppId.orEmpty())
            jsonObject.put("embed_app_id", gameRequest?.gameAppId.orEmpty())
            jsonObject.put("embed_app_name", gameRequest?.gameAppName.orEmpty())
            // Reports false when the request, its detail or proxyTag is missing.
            jsonObject.put("proxy_tag", gameRequest?.gameDetail?.proxyTag ?: false)
            ReportManager.track("game_start", jsonObject)
        }
    }

    override fun onArpuThresholdReached(isReached: Boolean) {
        super.onArpuThresholdReached(isReached)
        uiBuilder?.onArpuThresholdReached(isReached)
    }

    override fun onBackPressed(): Boolean {
        // Super gets first chance; when it does not handle the press, a loaded game consumes it by
        // opening the more dialog, and an unloaded one returns false so the caller handles back.
        val handledBySuper = super.onBackPressed()
        if (!handledBySuper) {
            return if (bGameLoaded) {
                showMoreDialog()
                true
            } else {
                false
            }
        }
        return true
    }

    override fun onBallCashBackRedPacketReceive(bean: CashBackInfo) {
        super.onBallCashBackRedPacketReceive(bean)
        // Without a current request the builder is not told, though super has already handled the
        // bean.
        val gameRequest = bridgeInterfaceProxy.getCurrentRequest() ?: return
        uiBuilder?.onBallRedPacketReceive(gameRequest, bean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Adds loadingView into the fresh layout on every inflate; the view itself comes from the
        // subclass.
        binding = WanGameBusinessFragmentGameContainerBinding.inflate(inflater, container, false).also {
            it.loadingContainer.addView(loadingView)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The builder and proxy are released after super, and the dialog listener is unregistered
        // to pair with onViewCreated.
        uiBuilder?.destroy()
        bridgeInterfaceProxy.release()
        DialogManager.dismiss(activity)
        GameBusinessSdk.removeDialogNotification(fromAppDialogNotification)
    }

    override fun onFloatCashBackRedPacket(bean: CashBackInfo) {
        super.onFloatCashBackRedPacket(bean)
        val gameRequest = bridgeInterfaceProxy.getCurrentRequest() ?: return
        uiBuilder?.onFloatRedPacketReceive(gameRequest, bean)
    }

    /**
     * Pausing the host calls the proxy's onReady, the game bridge's ready (active) report.
     */
    override fun onPause() {
        super.onPause()
        bridgeInterfaceProxy.onReady()
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: WebViewClient.RenderProcessGoneDetail?,
    ): Boolean {
        // Returning true reports the crash as handled, so the WebView's render-process loss is not
        // treated as unhandled.
        if (isRenderProcessGoneHandled) {
            return true
        }
        isRenderProcessGoneHandled = true
        val gameAppId = bridgeInterfaceProxy.getCurrentRequest()?.gameAppId.orEmpty()
        Logger.error("捕获到webview渲染进程发生崩溃，gameAppId：${gameAppId}")
        // The dialog is posted to the UI thread; its only button finishes the activity, as the
        // message asks the user to exit and re-enter.
        ThreadUtils.runOnUiThread {
            AlertDialog.Builder(requireContext())
                .setTitle("温馨提示")
                .setMessage("游戏加载出现异常，请退出后重新进入")
                .setPositiveButton("确定") { dialog, which ->
                    requireActivity().finish()
                }
                .show()
        }
        return true
    }

    override fun onRequestGameFailed(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onRequestGameSuccess(gameRequest: GameRequest) {
        // Created before loadUrl so the game's first requests already go through the delegate.
        gameWebRequestInterceptor = GameWebRequestDelegateFactory.instance.createRequestDelegate(gameRequest)
        createUIBuilder(gameRequest)
        binding?.customModelContainer?.let {
            uiBuilder?.attach(it, gameRequest)
        }
        // Counted before loading, so the app_start value in finishGameLaunch includes this start.
        ConfigManager.incrementGameAppStartNumber(gameRequest.gameAppId)
        loadUrl(
            gameRequest.gameDetail?.embeddedGameUrl.orEmpty()
        )
        loadingView.onRunningGame(gameRequest)
    }

    override fun onSyncTaskSuccess(result: SyncTaskResult) {
        super.onSyncTaskSuccess(result)
        val gameRequest = bridgeInterfaceProxy.getCurrentRequest() ?: return
        uiBuilder?.onSyncTaskSuccess(gameRequest, result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GameBusinessSdk.addDialogNotification(fromAppDialogNotification)
    }

    override fun pauseVideo() {
    }

    override fun playLastVideo() {
    }

    override fun playNextVideo() {
    }

    override fun reportAnswer(index: Int) {
    }

    override fun resumeVideo() {
    }

    override fun sensorNeedTimeCy(activity_status: String) {
        val gameRequest = bridgeInterfaceProxy.getCurrentRequest()
        // With no current request, the empty app id is used for both the count lookup and the
        // report.
        val appStart = ConfigManager.getGameAppStartNumber(gameRequest?.gameAppId.orEmpty())
        ReportManager.reportActivityStatus(
            activity_status,
            gameRequest?.gameAppId.orEmpty(),
            gameRequest?.gameAppName.orEmpty(),
            appStart
        )
    }

    override fun setUserAgeVideoType(userAge: String) {
    }

    override fun setUserGenderVideoType(userGender: String) {
    }

    override fun setVideoQuestionListener(callback: JsCallback) {
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        // A non-null response from the delegate wins; a null request or null delegate result uses
        // the superclass response.
        return request?.let { gameWebRequestInterceptor?.interceptRequest(it) } ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldMonitorGame(): Boolean {
        // Missing request, detail or flag means no monitoring.
        return bridgeInterfaceProxy.getCurrentRequest()?.gameDetail?.monitorFlag ?: false
    }

    override fun showErrorView() {
        if (errorView == null) {
            // A ViewStub can be inflated once and is then replaced in the layout, so the inflated
            // view must be cached here; a second lookup would find no stub.
            errorView = view?.findViewById<ViewStub>(R.id.view_stub_error)?.inflate()
        }
        errorView?.let {
            // The retry listener is set again on each call, replacing the previous one, and calls
            // reload.
            it.findViewById<ImageView>(R.id.ivRetry)?.setOnClickListener {
                reload()
            }
            it.visibility = View.VISIBLE
        }
        // Error display also sends the one-time failure report if the first load has not yet
        // reported.
        markLoadError()
    }

    override fun showNoNetworkDialog() {
    }

    override fun showVideoView() {
    }

    fun startLoading() {
        loadingView.showAndLoading()
    }

    fun startRecordFirstLoadTime() {
        // Only the first load is timed, matching the single success report.
        if (!isFirstLoadGame) {
            return
        }
        firstLoadGameStartTime = System.currentTimeMillis()
    }

    override fun finishGameLaunch() {
        super.finishGameLaunch()
        // Builder and loading view are updated on every launch finish; the reporting below runs
        // once.
        uiBuilder?.onGameLaunchFinished()
        loadingView.hide()
        if (isFirstLoadGame) {
            isFirstLoadGame = false
            val gameRequest = bridgeInterfaceProxy.getCurrentRequest()
            val gameId = gameRequest?.gameAppId.orEmpty()
            // Incremented before reading launch_number, so the first successful launch of an app
            // reports at least 1.
            ConfigManager.incrementGameLaunchNumber(gameId)
            gameRequest?.let {
                AdReporter.reportInnerPlayRecord(it.gameAppId)
            }
            GameBusinessSdk.preloadAd()
            val jsonObject = JSONObject()
            jsonObject.put("game_status", "success")
            jsonObject.put("app_name", gameRequest?.gameAppName.orEmpty())
            jsonObject.put("app_id", gameRequest?.gameAppId.orEmpty())
            jsonObject.put("embed_app_id", gameRequest?.gameAppId.orEmpty())
            jsonObject.put("embed_app_name", gameRequest?.gameAppName.orEmpty())

            val gameLoadTimeMills = System.currentTimeMillis() - firstLoadGameStartTime
            // The elapsed milliseconds become seconds as a float, e.g. start 10000 and now 12500
            // give 2500 ms, reported as 2.5.
            jsonObject.put("game_loading_time", gameLoadTimeMills * 1f / 1000)
            Logger.info("游戏的加载时间：$gameLoadTimeMills")

            jsonObject.put("proxy_tag", gameRequest?.gameDetail?.proxyTag ?: false)
            jsonObject.put(
                "launch_number",
                ConfigManager.getGameLaunchNumber(gameRequest?.gameAppId.orEmpty())
            )
            jsonObject.put("app_start", ConfigManager.getGameAppStartNumber(gameRequest?.gameAppId.orEmpty()))
            ReportManager.track("game_start", jsonObject)
        }
    }
}
