/*
 * Only createView is required of a subclass. The lifecycle hooks default to doing nothing, and the
 * two cash-back hooks default to logging the game id and the bean, so a subclass that leaves them
 * alone still leaves a trace in the log.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

/**
 * A view a game container lays over the game, carrying the cash-back red-packet entry. The
 * container drives it: [createView] once the game is requested, [onFirstShow] when the game has
 * launched, [bindRedPacketEntry] when the cash-back query asks for the floating entry,
 * [showRedPacketDialog] when it asks for the claim window, [onHide] when the container goes away.
 */
abstract class BaseRedPacketView(private val context: Context) {

    /**
     * Exposes the constructor's context, which is private.
     */
    fun getContext(): Context = context

    abstract fun createView(container: ViewGroup, request: GameRequest)

    open fun onFirstShow() {}

    open fun onHide() {}

    open fun onVisibilityChanged(anyVisible: Boolean) {}

    open fun showRedPacketDialog(request: GameRequest, bean: CashBackInfo) {
        Logger.info("返现红包弹窗，gameAppId：${request.gameAppId}，$bean")
    }

    open fun bindRedPacketEntry(request: GameRequest, bean: CashBackInfo) {
        Logger.info("返现红包悬浮入口，gameAppId：${request.gameAppId}，$bean")
    }
}
