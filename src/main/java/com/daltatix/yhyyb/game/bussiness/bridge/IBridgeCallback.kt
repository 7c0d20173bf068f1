/*
 * Declares what the host of a web-based game page must provide to the bridge: JavaScript
 * evaluation, page and back-press control, video playback controls, access to the Context,
 * Activity and views, and permission requests. Several members carry default bodies, so an
 * implementer may leave them out: launchH5Page returns false, handleEvent echoes its input, and
 * the on* notifications do nothing.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import org.json.JSONObject
import unnamed.CashBackInfo
import unnamed.GameRequest
import unnamed.JsCallback
import unnamed.PermissionCallback
import unnamed.SyncTaskResult

interface IBridgeCallback {

    fun evaluateJavascript(evaluateValue: String)

    fun exitPage()

    fun finishGameLaunch()

    fun onBallCashBackRedPacketReceive(bean: CashBackInfo) {}

    fun showNoNetworkDialog()

    fun reload()

    fun handleBackPressed()

    /**
     * The default returns false and opens nothing; an override decides what the Boolean reports.
     */
    fun launchH5Page(jsonObject: JSONObject): Boolean {
        return false
    }

    /**
     * Nullable, as are activityInstance, rootView and feedAdContainer, so callers must handle
     * null.
     */
    val contextInstance: Context?

    val activityInstance: Activity?

    val rootView: View?

    val feedAdContainer: ViewGroup?

    fun requestPermission(permissions: Array<out String>, callback: PermissionCallback?)

    /**
     * 点击开始游戏回调
     */
    fun gameBegin()

    /**
     * 看视频答题结果上报
     */
    fun reportAnswer(index: Int)

    val isActivityRunning: Boolean

    fun takeOverBackPressed(enable: Boolean)

    fun showVideoView()

    fun hideVideoView()

    fun pauseVideo()

    fun resumeVideo()

    fun playLastVideo()

    fun playNextVideo()

    /**
     * The default reply is the very JSONObject received, unchanged, so an implementer that does
     * not override this gets a plain echo.
     */
    fun handleEvent(jsonObject: JSONObject, callback: JsCallback) {
        callback.callback(jsonObject)
    }

    fun setUserGenderVideoType(userGender: String)

    fun setUserAgeVideoType(userAge: String)

    fun setVideoQuestionListener(callback: JsCallback)

    fun onArpuThresholdReached(isReached: Boolean) {}

    fun onSyncTaskSuccess(result: SyncTaskResult) {}

    fun onFloatCashBackRedPacket(bean: CashBackInfo) {}

    fun onRequestGameSuccess(gameRequest: GameRequest) {}

    fun onRequestGameFailed(message: String) {}
}
