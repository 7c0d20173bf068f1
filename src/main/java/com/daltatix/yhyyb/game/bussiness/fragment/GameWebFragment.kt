/*
 * Game fragment that shows its content in a bridge-enabled web view. initView creates the view,
 * adds it at full size to the subclass's webViewContainer, and configures it in initWebSetting.
 * The web client tracks one error flag per page load: onPageStarted clears it, onReceivedError
 * sets it, and onPageFinished shows or hides the subclass's error view, records a timing point and
 * can inject a monitor script. Lifecycle, visibility and back-press events reach the page as fixed
 * JavaScript calls passed to the web view's u. onCreate chooses between the X5 core and the system
 * web view before any view is built, and onDestroyView tears the web view down.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.WebJavaScripCrashInterface
import unnamed.Logger
import wendu.dsbridgex5.DWebView

abstract class GameWebFragment : GameBaseFragment() {

    /**
     * Null before initView and after onDestroyView; every use is null-safe, so calls made in those
     * windows do nothing.
     */
    private var mWebView: DWebView? = null
    /**
     * Ensures the crash interface is registered only once per web view; onDestroyView resets it so
     * a rebuilt view registers again.
     */
    private var bHasRegisterJsMonitor = false

    abstract val webViewContainer: ViewGroup?

    private var mUrl: String? = null

    private fun initWebSetting() {
        Logger.log("x5", "x5内核版本" + QbSdk.getTbsVersion(context))
        Logger.log("x5", "使用" + (if (mWebView?.x5WebViewExtension != null) "x5的" else "系统的") + "webview")
        mWebView?.apply {
            settings?.apply {
                allowFileAccess = true
                allowContentAccess = true
                // File and content access are allowed, but pages loaded from file URLs cannot read
                // other files or reach other origins.
                setAllowFileAccessFromFileURLs(false)
                setAllowUniversalAccessFromFileURLs(false)
                mediaPlaybackRequiresUserGesture = false
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            // 注入JavaScript接口，允许网页(javascript)调用java对象(native)
            setJavascriptInterface(bridgeInterface)
            // 在应用中通过这个方法启用WebView的调试功能
            WebView.setWebContentsDebuggingEnabled(GameBusinessSdk.isAdEnabled())
            val webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // A non-null response from a subclass is used; null falls back to the default
                    // loading.
                    return this@GameWebFragment.shouldInterceptRequest(
                        view,
                        request
                    ) ?: super.shouldInterceptRequest(view, request)
                }

                override fun onRenderProcessGone(
                    view: WebView?,
                    detail: WebViewClient.RenderProcessGoneDetail?
                ): Boolean {
                    // The result comes from the overridable hook, which returns false unless a
                    // subclass handles the loss.
                    return this@GameWebFragment.onRenderProcessGone(view, detail)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Cleared here so that an error from the previous page does not mark this one.
                    bError = false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // A load that triggers onReceivedError before finishing shows the error view,
                    // and a clean load hides it.
                    if (bError) {
                        showErrorView()
                    } else {
                        hideErrorView()
                    }
                    sensorNeedTimeCy("截止网页加载")
                    injectDebugJs()
                    if (shouldMonitorGame()) {
                        // The injected script first looks for a script tag with the same src and
                        // adds one only if none exists, so repeated page finishes in one document
                        // add it once.
                        mWebView?.u(
                            "!(function(){var link=\"https://cdn.example/monitor/monitor.js?c=1\";if(!document.querySelector('script[src=\"'+link+'\"]')){var script=document.createElement(\"script\");script.src=link;document.head.appendChild(script)}})();"
                        )
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    bError = true
                }

                // HTTP error responses leave bError unchanged, so such a page finishes without the
                // error view.
                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                }
            }
            setWebViewClient(webViewClient)
            val webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Runs on every progress update, but the guard flag means only the first call
                    // registers anything.
                    this@GameWebFragment.registerJsMonitor()
                    super.onProgressChanged(view, newProgress)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                }

                override fun onJsAlert(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    // When the flag is off, returning true claims the alert without showing a
                    // dialog; the JsResult is confirmed so the page script continues.
                    return if (GameBusinessSdk.isAdEnabled()) {
                        super.onJsAlert(view, url, message, result)
                    } else {
                        result?.confirm()
                        true
                    }
                }
            }
            setWebChromeClient(webChromeClient)
        }
    }

    private fun injectDebugJs() {
        if (!GameBusinessSdk.isPayEnabled()) {
        }
    }

    /**
     * Shared by the web client callbacks for the current page load.
     */
    private var bError = false

    abstract fun hideErrorView()

    abstract fun showErrorView()

    /**
     * Subclasses opt in to the monitor script by overriding this to return true.
     */
    open fun shouldMonitorGame(): Boolean = false

    open fun onRenderProcessGone(
        view: WebView?,
        detail: WebViewClient.RenderProcessGoneDetail?
    ): Boolean {
        return false
    }

    open fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return null
    }

    private fun initWebView() {
        // Runs from initView during onViewCreated, after onCreate has already made the web view
        // core choice.
        mWebView = DWebView(contextInstance)
        webViewContainer?.addView(mWebView, MATCH_PARENT, MATCH_PARENT)
        initWebSetting()
    }

    fun getWebView(): DWebView? {
        return mWebView
    }

    override fun evaluateJavascript(evaluateValue: String) {
        mWebView?.u(evaluateValue)
    }

    override fun handleBackPressed() {
        // When the game has taken over back navigation, the press is passed to the page's
        // onBackPressed function.
        evaluateJavascript("javascript:onBackPressed()")
    }

    override fun initView() {
        initWebView()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.resumeTimers()
        mWebView?.u("javascript:onResume()")
    }

    override fun onPause() {
        super.onPause()
        mWebView?.u("javascript:onPause()")
    }

    /**
     * Null or blank URLs are ignored. When the fragment is not added, the URL is only stored. The
     * timing point is recorded even if the web view is null.
     */
    open fun loadUrl(url: String?) {
        if (null != url && !url.isBlank()) {
            mUrl = url
            if (isAdded) {
                mWebView?.let {
                    it.loadUrl(mUrl)
                    JSHookAop.loadUrl(it, mUrl)
                }
                sensorNeedTimeCy("截止请求网页")
            }
        }
    }

    private fun loadPageIfNeed() {
        mUrl?.let {
            if (!it.isBlank()) {
                loadUrl(it)
            }
        }
    }

    /**
     * Does nothing unless a non-blank URL was stored, and then reloads the web view's current
     * page.
     */
    override fun reload() {
        mUrl?.let {
            if (!it.isBlank()) {
                mWebView?.reload()
            }
        }
    }

    fun pauseGameMusic() {
        mWebView?.u("javascript:pauseGameMusic()")
    }

    fun replayGameMusic() {
        mWebView?.u("javascript:replayGameMusic()")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes map to the same page hooks as onResume and onPause.
        mWebView?.u(if (isVisibleToUser) "javascript:onResume()" else "javascript:onPause()")
    }

    private fun registerJsMonitor() {
        if (bHasRegisterJsMonitor) {
            return
        }
        // The flag is set before the interface is added, so a null web view does not cause later
        // retries on the same view.
        bHasRegisterJsMonitor = true
        // bridge 用于监听逻辑异常
        mWebView?.addJavascriptInterface(
            WebJavaScripCrashInterface(),
            "exceptionUploader"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces the system web view while the X5 core is not initialized and allows X5 otherwise.
        // Because this runs before initView, the choice applies to this fragment's web view.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.forceSysWebView()
        } else {
            QbSdk.unForceSysWebView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that a web view created for a new view registers the crash interface again.
        bHasRegisterJsMonitor = false
        mWebView?.apply {
            // Loading is stopped and both clients are cleared before destroy, so the view no
            // longer holds this fragment's callbacks. It is then removed from its parent if it
            // still has one.
            stopLoading()
            setWebViewClient(null)
            setWebChromeClient(null)
            destroy()
            val parent = parent
            if (parent is ViewGroup) {
                parent.removeView(this)
            }
        }

        // Cleared so that later calls through mWebView do nothing until initView builds a new
        // view.
        mWebView = null
    }
}
