/*
 * Concrete game container that shows a full-screen business loading view and then opens the game
 * described by its fragment arguments. onViewCreated starts loading and reads the run type. The
 * normal type builds a request from the game id and name, and the test type also adds a test URL.
 * Both types start the first-load timer and pass the request to
 * bridgeInterfaceProxy.openGameByType. The video, question and network-dialog overrides have empty
 * bodies, so calls to them have no effect here.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameBusinessLoadingView
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameContainerLoadingView
import unnamed.GameRequest
import unnamed.JsCallback

class GameBusinessFragment : GameContainerFragment() {

    /**
     * Built on first access, which needs an attached context; the loadingView getter returns this
     * one instance every time.
     */
    private val businessLoadingView by lazy {
        GameBusinessLoadingView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
    }

    override val loadingView: GameContainerLoadingView
        get() {
        return businessLoadingView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startLoading()
        // With no arguments, or with a run type that matches neither constant, loading is started
        // but no game is opened. A missing id, name or URL becomes an empty string.
        arguments?.let {
            val typeInfo = it.getString("KEY_RUN_TYPE")
            if ("TYPE_GAME_NORMAL" == typeInfo) {
                startRecordFirstLoadTime()
                val gameId = it.getString("KEY_GAME_ID") ?: ""
                val gameName = it.getString("KEY_GAME_NAME") ?: ""
                val request = GameRequest.createRequest(gameId, gameName)
                bridgeInterfaceProxy.openGameByType(typeInfo, request)
            } else if ("TYPE_GAME_TEST" == typeInfo) {
                startRecordFirstLoadTime()
                val gameId = it.getString("KEY_GAME_ID") ?: ""
                val gameName = it.getString("KEY_GAME_NAME") ?: ""
                val gameTestUrl = it.getString("KEY_GAME_TEST_URL") ?: ""
                val request = GameRequest.createTestRequest(gameId, gameName, gameTestUrl)
                bridgeInterfaceProxy.openGameByType(typeInfo, request)
            }
        }
    }

    override fun playNextVideo() {

    }

    override fun playLastVideo() {

    }

    override fun showVideoView() {
    }

    override fun hideVideoView() {
    }

    override fun setUserAgeVideoType(userAge: String) {
    }

    override fun setUserGenderVideoType(userGender: String) {
    }

    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun showNoNetworkDialog() {
    }

    override fun reportAnswer(index: Int) {
    }

    override fun setVideoQuestionListener(callback: JsCallback) {
    }
}
