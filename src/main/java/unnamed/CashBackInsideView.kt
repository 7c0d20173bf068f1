/*
 * Inflates the cash-back inside page into a container and forwards events to the InsideCallback:
 * debounced "more" taps go to onMoreClicked, the first onFirstShow to onSecondaryAction, and
 * cancelling the red-packet dialog to onPrimaryAction. bindRedPacketEntry shows or hides the
 * red-packet entry from the CashBackInfo it gets. A tap on that entry and finishing the dialog
 * both set redPacketClicked to true, which observers get through getRedPacketClicked. createView
 * must run first, because binding stays null until then and every entry call does nothing.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.container.GameCashBackRedPacketDialog
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomInsideBinding

class CashBackInsideView(context: Context, private val callback: InsideCallback) : BaseRedPacketView(context) {

    interface InsideCallback {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onMoreClicked()      // “更多”
    }

    private var binding: WanGameCustomInsideBinding? = null

    /**
     * Cleared after the first call, so onSecondaryAction fires at most once per view, however
     * often onFirstShow runs.
     */
    private var firstShowPending = true
    /**
     * Written with setValue through .value, which LiveData only allows on the main thread.
     */
    private val redPacketClicked = MutableLiveData<Boolean>()

    /** 创建内页视图；连接“更多”按钮的点击事件 */
    override fun createView(container: ViewGroup, request: GameRequest) {
        // attachToParent is true, so the inflated root is added to container at once.
        binding = WanGameCustomInsideBinding.inflate(LayoutInflater.from(getContext()), container, true)
        // applySingleDebouncing drops repeat taps that come within a short window, so rapid taps
        // yield one onMoreClicked.
        binding?.ivMore?.let { ivMore ->
            ClickUtils.applySingleDebouncing(ivMore) { callback.onMoreClicked() }
        }
    }

    override fun onFirstShow() {
        if (firstShowPending) {
            callback.onSecondaryAction()
            firstShowPending = false
        }
    }

    override fun onHide() {

    }

    override fun onVisibilityChanged(anyVisible: Boolean) {
        super.onVisibilityChanged(anyVisible)
    }

    // UI 更新
    override fun showRedPacketDialog(request: GameRequest, bean: CashBackInfo) {
        super.showRedPacketDialog(request, bean)
        // Finishing the dialog only marks the red packet as clicked, while cancelling it goes to
        // the callback's primary action.
        GameCashBackRedPacketDialog.show2(getContext(), request, bean, object : GameCashBackRedPacketDialog.Callback {
            override fun onFinish() {
                getRedPacketClicked().value = true
            }

            override fun onCancel() {
                callback.onPrimaryAction()
            }
        })
    }

    // UI 更新
    override fun bindRedPacketEntry(request: GameRequest, bean: CashBackInfo) {
        super.bindRedPacketEntry(request, bean)
        // The entry is shown only when both checks pass; for example, isDataOk true with isYM
        // false still hides it.
        if (bean.isDataOk()) {
            if (bean.isYM()) {
                // 符合条件显示
                binding?.vGo2CashBackRedPacket?.show(bean) {
                    redPacketClicked.value = true
                }
            } else {
                // 不符合显示隐藏
                binding?.vGo2CashBackRedPacket?.hide()
            }
        } else {
            // 隐藏入口
            binding?.vGo2CashBackRedPacket?.hide()
        }
    }

    fun getRedPacketClicked() = redPacketClicked
}
