/*
 * attach builds a row of three buttons whose clicks go to the Callback, adds the row to the
 * container and keeps it in bar; destroy removes that row again. Red-packet reports from either
 * the ball or the float push the bean's window flag into redPacket for observers. arpuReached
 * holds the last threshold report. Subclasses may extend attach and the open hooks.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData

/**
 * The controls a game container lays over the game: pause, stop and more buttons, and the
 * red-packet signal. [redPacket] emits true when a received red packet asks for its window.
 */
abstract class UiBuilder(protected val context: Context, private val callback: Callback) {

    interface Callback {
        fun onPauseClick()
        fun onStopClick()
        fun onMoreClick()
    }

    open val redPacket = MutableLiveData<Boolean>()
    protected var bar: LinearLayout? = null
    /**
     * Only onArpuThresholdReached changes it, and it stays false until the first call.
     */
    var arpuReached = false
        private set

    open fun attach(container: ViewGroup, gameRequest: GameRequest) {
        val row = LinearLayout(context)
        row.addView(button("暂停") { callback.onPauseClick() })
        row.addView(button("停止") { callback.onStopClick() })
        row.addView(button("更多") { callback.onMoreClick() })
        container.addView(row)
        bar = row
    }

    protected fun button(text: String, onClick: () -> Unit): Button =
        Button(context).apply {
            this.text = text
            setOnClickListener { onClick() }
        }

    fun onArpuThresholdReached(isReached: Boolean) {
        arpuReached = isReached
    }

    open fun onBallRedPacketReceive(gameRequest: GameRequest, bean: CashBackInfo) {
        // LiveData's setValue must run on the main thread, so both red-packet hooks must be called
        // there.
        redPacket.value = bean.showRedBagWindow
    }

    open fun onFloatRedPacketReceive(gameRequest: GameRequest, bean: CashBackInfo) {
        redPacket.value = bean.showRedBagWindow
    }

    open fun onGameLaunchFinished() {}

    open fun onSyncTaskSuccess(gameRequest: GameRequest, result: SyncTaskResult) {}

    open fun destroy() {
        (bar?.parent as? ViewGroup)?.removeView(bar)
        bar = null
    }
}
