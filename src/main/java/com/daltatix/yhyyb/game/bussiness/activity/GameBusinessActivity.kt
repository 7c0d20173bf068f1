/*
 * Hosts one game fragment whose mode comes from the launching intent. The companion starters put a
 * run type, an id, a name and, for tests, a URL into a NEW_TASK intent. onCreate then reads the
 * run type, builds a GameBusinessFragment whose arguments carry the same keys, and places it in
 * fragment_container. getGameFragment exposes that fragment to the GameContainerActivity base
 * class.
 */
package com.daltatix.yhyyb.game.bussiness.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment
import com.daltatix.yhyyb.game.bussiness.fragment.GameBusinessFragment

class GameBusinessActivity : GameContainerActivity() {

    companion object {
        fun startNormalGame(context: Context, gameAppId: String, gameAppName: String) {
            val intent = Intent(context, GameBusinessActivity::class.java)
            intent.putExtra("KEY_RUN_TYPE", "TYPE_GAME_NORMAL")
            intent.putExtra("KEY_GAME_ID", gameAppId)
            intent.putExtra("KEY_GAME_NAME", gameAppName)
            // Android requires this flag when startActivity is called from a Context that is not
            // an Activity, and the parameter accepts any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startTestGame(
            context: Context,
            gameAppId: String,
            gameAppName: String,
            gameTestUrl: String
        ) {
            val intent = Intent(context, GameBusinessActivity::class.java)
            intent.putExtra("KEY_RUN_TYPE", "TYPE_GAME_TEST")
            intent.putExtra("KEY_GAME_ID", gameAppId)
            intent.putExtra("KEY_GAME_NAME", gameAppName)
            intent.putExtra("KEY_GAME_TEST_URL", gameTestUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private var gameBusinessFragment: GameBusinessFragment? = null

    private fun initialGame() {
        // A missing or unknown run type matches neither branch, so gameBusinessFragment stays null
        // and onCreate adds no fragment.
        val type = intent.getStringExtra("KEY_RUN_TYPE") ?: ""
        when (type) {
            "TYPE_GAME_NORMAL" -> {
                initialNormalGame()
            }
            "TYPE_GAME_TEST" -> {
                initialTestGame()
            }
        }
    }

    /**
     * 初始化普通游戏
     */
    private fun initialNormalGame() {
        // Sets the inherited type field before it is copied into the fragment arguments, so the
        // activity and the fragment report the same mode.
        type = "TYPE_GAME_NORMAL"

        // Missing extras become empty strings rather than null, both here and in the test branch.
        val gameAppId = intent.getStringExtra("KEY_GAME_ID") ?: ""
        val gameAppName = intent.getStringExtra("KEY_GAME_NAME") ?: ""
        gameBusinessFragment = GameBusinessFragment().apply {
            arguments = Bundle().apply {
                putString("KEY_RUN_TYPE", type)
                putString("KEY_GAME_ID", gameAppId)
                putString("KEY_GAME_NAME", gameAppName)
            }
        }
    }

    /**
     * 初始化游戏测试
     */
    private fun initialTestGame() {
        type = "TYPE_GAME_TEST"

        val gameId = intent.getStringExtra("KEY_GAME_ID") ?: ""
        val gameName = intent.getStringExtra("KEY_GAME_NAME") ?: ""
        val gameTestUrl = intent.getStringExtra("KEY_GAME_TEST_URL") ?: ""
        gameBusinessFragment = GameBusinessFragment().apply {
            arguments = Bundle().apply {
                putString("KEY_RUN_TYPE", type)
                putString("KEY_GAME_ID", gameId)
                putString("KEY_GAME_NAME", gameName)
                putString("KEY_GAME_TEST_URL", gameTestUrl)
            }
        }
    }

    /**
     * Returns null before onCreate has run initialGame, or when the run type was not recognised.
     */
    override fun getGameFragment(): GameContainerFragment? {
        return gameBusinessFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wan_game_business_activity_game_business)
        initialGame()
        gameBusinessFragment?.let {
            supportFragmentManager.beginTransaction().apply {
                // replace, not add, so on recreation any fragment already restored in the
                // container is swapped for the freshly built one. commitAllowingStateLoss lets the
                // commit go through even after the state has been saved, though the transaction
                // may then be lost on restore.
                replace(R.id.fragment_container, it)
            }.commitAllowingStateLoss()
        }
    }
}
