/*
 * Wires one CashBackInsideView into the UiBuilder lifecycle. attach creates its view in the
 * container, launch completion triggers its first show, and the two cash-back answers go to the
 * dialog or the floating entry. destroy hides the view before the base teardown.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData

/**
 * The controls of an inline game: the cash-back bar [CashBackInsideView] (more button and the
 * red-packet entry). Its callbacks are the container's: the claim window cancelled marks the popup
 * shown, the first show asks for the cash-back on start, the more button opens the more menu.
 */
class BasicUiBuilder(context: Context, callback: Callback) : UiBuilder(context, callback) {
    interface Callback : UiBuilder.Callback

    /**
     * Maps the view's primary and secondary actions onto the container's pause and stop clicks.
     */
    private val insideView = CashBackInsideView(context, object : CashBackInsideView.InsideCallback {
        override fun onPrimaryAction() = callback.onPauseClick()
        override fun onSecondaryAction() = callback.onStopClick()
        override fun onMoreClicked() = callback.onMoreClick()
    })

    /**
     * Returns the view's own LiveData on each read, so observers watch the view's clicks directly.
     */
    override val redPacket: MutableLiveData<Boolean> get() = insideView.getRedPacketClicked()

    override fun attach(container: ViewGroup, gameRequest: GameRequest) {
        insideView.createView(container, gameRequest)
    }

    override fun onGameLaunchFinished() = insideView.onFirstShow()

    override fun onBallRedPacketReceive(gameRequest: GameRequest, bean: CashBackInfo) =
        insideView.showRedPacketDialog(gameRequest, bean)

    override fun onFloatRedPacketReceive(gameRequest: GameRequest, bean: CashBackInfo) =
        insideView.bindRedPacketEntry(gameRequest, bean)

    override fun destroy() {
        // The view is hidden before the base destroy runs.
        insideView.onHide()
        super.destroy()
    }
}
