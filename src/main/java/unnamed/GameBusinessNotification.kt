/*
 * The host implements this callback interface. Every call that opens UI receives a Context. Login
 * start and game exit name the game by its app id and app name.
 */
package unnamed

import android.content.Context

/**
 * What the game module asks of the host app: open a game the host's way, its task frame and
 * red-packet pages, WeChat login (and its start), ad preloading, and the exit of a game.
 */
interface GameBusinessNotification {
    fun openGame(context: Context, gameId: String, gameName: String, gameIcon: String)

    fun openTaskFrame(
        context: Context,
        productId: Int,
        gameAppId: String,
        gameAppName: String,
        isFirst: Boolean,
        showTag: String
    )

    fun showRedPacket(context: Context, showTag: String)

    fun preloadAd()

    /**
     * The login result comes back through the LoginCallback2, not as a return value.
     */
    fun requestWechatLogin(callback: LoginCallback2)

    fun onLoginStart(gameAppId: String, gameAppName: String)

    fun onGameExit(gameAppId: String, gameAppName: String)
}
