/*
 * A process-wide singleton that routes game launch requests. openGame hands the request to
 * whatever notification handler GameBusinessSdk returns, while the two start methods launch
 * GameBusinessActivity in normal or test mode from the current top activity.
 */
package com.daltatix.yhyyb.game.bussiness

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import kotlin.LazyThreadSafetyMode

class GameContainerController {
    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first accesses create only one controller.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GameContainerController()
        }
        val instance: GameContainerController by instanceLazy
    }

    /**
     * 正常启动游戏
     */
    fun openGame(context: Context, gameId: String, gameName: String, gameIcon: String) {
        // When getNotification() returns null, the call is skipped and no game is opened.
        GameBusinessSdk.getNotification()?.openGame(
            context = context,
            gameId = gameId,
            gameName = gameName,
            gameIcon = gameIcon
        )
    }

    /**
     * 打开游戏Activity
     */
    fun startGameActivity(gameAppId: String, gameAppName: String) {
        // If no top activity is available, the launch is silently dropped.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        GameBusinessActivity.startNormalGame(topActivity, gameAppId, gameAppName)
    }

    /**
     * 打开游戏测试Activity
     */
    fun startGameTestActivity(gameAppId: String, gameAppName: String, gameTestUrl: String) {
        val topActivity = ActivityUtils.getTopActivity() ?: return
        GameBusinessActivity.startTestGame(topActivity, gameAppId, gameAppName, gameTestUrl)
    }

}
