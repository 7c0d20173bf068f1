/*
 * Base activity that hosts a game fragment: it hides the navigation bar, lets the fragment
 * intercept back presses, and removes the global "embedAppId" ad value when the activity leaves.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import unnamed.AdWorker

abstract class GameContainerActivity : AppCompatActivity() {

    abstract fun getGameFragment(): GameContainerFragment?

    companion object {
        const val KEY_GAME_ID = "KEY_GAME_ID"
        const val KEY_GAME_NAME = "KEY_GAME_NAME"
        const val KEY_GAME_TEST_URL = "KEY_GAME_TEST_URL"
        const val KEY_RUN_TYPE = "KEY_RUN_TYPE"

        //开发者测试(调试)游戏时使用
        const val TYPE_GAME_TEST = "TYPE_GAME_TEST"

        //游戏的普通进入
        const val TYPE_GAME_NORMAL = "TYPE_GAME_NORMAL"

        //游戏的开屏广告的代替容器
        const val TYPE_GAME_SPLASH = "TYPE_GAME_SPLASH"
    }

    var type = ""

    /**
     * The fragment consumes the press by returning true; a null fragment also gives a result that
     * is not false, so the press is swallowed and the activity stays open.
     */
    override fun onBackPressed() {
        // 判断是否拦截系统按钮
        if (getGameFragment()?.onBackPressed() == false) {
            super.onBackPressed()
            AdWorker.removeGlobal("embedAppId")
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the global is cleared on every finish call, not only those
        // that come from back presses.
        AdWorker.removeGlobal("embedAppId")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarVisibility(this, false)
    }
}
