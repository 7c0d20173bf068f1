/*
 * Hosts a web game page: inflates a layout with web view and feed ad containers, finds those
 * containers lazily, and loads the "url" argument after the base class's setup. Video, error-view
 * and answer callbacks are empty here.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.bridge.GameWebFragmentImpBridge
import unnamed.JsCallback

/**
 * @Description WebFragment的实现类
 */

class GameWebFragmentImp : GameWebFragment() {
    private var mWebViewContainer: ViewGroup? = null
    private var mFeedAdContainer: ViewGroup? = null

    /**
     * Caches the lookup only once it succeeds; while the view is null it returns null and retries
     * on the next access.
     */
    override val webViewContainer: ViewGroup?
        get() {
        if (mWebViewContainer == null) {
            mWebViewContainer = view?.findViewById(R.id.webview_container)
        }
        return mWebViewContainer
    }

    override val feedAdContainer: ViewGroup?
        get() {
        if (mFeedAdContainer == null) {
            mFeedAdContainer = view?.findViewById(R.id.feed_ad_container)
        }
        return mFeedAdContainer
    }

    /**
     * Reads the backing field directly, so this stays null until webViewContainer has been read at
     * least once.
     */
    override val rootView: View?
        get() {
        return mWebViewContainer
    }

    override fun sensorNeedTimeCy(activity_status: String) {
    }

    override fun initBridgeInterface() {
        bridgeInterface = GameWebFragmentImpBridge()
    }

    /**
     * Does nothing when the fragment is not attached, since activity is then null.
     */
    override fun exitPage() {
        activity?.finish()
    }

    override fun reportAnswer(index: Int) {
    }

    override fun setUserGenderVideoType(userGender: String) {

    }

    override fun setUserAgeVideoType(userAge: String) {

    }

    override fun showErrorView() {

    }

    override fun hideErrorView() {
    }

    override fun showNoNetworkDialog() {
    }

    override fun hideVideoView() {
    }

    override fun showVideoView() {
    }

    override fun playLastVideo() {
    }

    override fun playNextVideo() {
    }

    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun setVideoQuestionListener(callback: JsCallback) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.wan_game_business_fragment_common_game_web, container, false)
    }

    override fun initView() {
        super.initView()
        // Without a "url" string in the arguments, no page is loaded.
        val url = arguments?.getString("url")
        url?.let {
            loadUrl(it)
        }
    }
}
