/*
 * Shows a full-screen cash-back red packet popup inside a game and reports when it is shown and
 * clicked. The companion keeps at most one instance through a weak reference: show2 dismisses any
 * current popup before it shows a new one, and dismissCurrent clears the reference. In onCreate
 * the claim button starts a claim request and hides the close button. resetUI reveals the close
 * button after three seconds, and a failed claim restarts that wait. Once the popup is gone,
 * doAfterDismiss calls onFinish or onCancel based only on the stored task status.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogCashBackRedpacketBinding
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.AdReporter
import unnamed.CashBackInfo
import unnamed.ConfigManager
import unnamed.GameRequest
import unnamed.Logger
import com.lxj.xpopup.XPopup
import unnamed.ReportManager

@SuppressLint("ViewConstructor")
class GameCashBackRedPacketDialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val bean: CashBackInfo,
    private val callback: Callback
) :
    CenterPopupView(context) {

    private var binding: WanGameBusinessDialogCashBackRedpacketBinding? = null

    companion object {
        /**
         * Held weakly so a dialog no longer referenced elsewhere can be collected; only show2 sets
         * it and only dismissCurrent clears it.
         */
        private var weakDialog: WeakReference<GameCashBackRedPacketDialog>? = null
        fun dismissCurrent() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun show2(context: Context, gameRequest: GameRequest, bean: CashBackInfo, callback: Callback) {
            // Replaces instead of stacking: an earlier dialog is dismissed before the new one is
            // built.
            if (weakDialog != null) dismissCurrent()
            val dialog = GameCashBackRedPacketDialog(context, gameRequest, bean, callback)
            // Back presses and outside touches cannot close it, so within this class it closes
            // only through the close button, a successful claim or dismissCurrent.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(Color.parseColor("#B3000000"))
                .asCustom(dialog)
                .show()

            weakDialog = WeakReference(dialog)
        }

        /**
         * True while the weak reference still yields a dialog; the popup's own show state is not
         * checked.
         */
        fun isShowing(): Boolean {
            return weakDialog?.get() != null
        }
    }

    /**
     * One of these is called per dismissal, from doAfterDismiss, depending on the stored status.
     */
    interface Callback {
        fun onFinish()
        fun onCancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_cash_back_redpacket
    }

    /**
     * Allowing up to the full screen size lets the layout span the whole display.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogCashBackRedpacketBinding.bind(contentView)
        binding?.ivClose?.setOnClickListener {
            // Taps while the button is hidden only get click tracking, so an early tap cannot
            // close the popup.
            if (it.visibility == View.INVISIBLE || it.visibility == View.GONE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
                return@setOnClickListener
            }
            dismissCurrent()
            val json = JSONObject()
            json.put("view", "frame_cash2_expansion")
            json.put("button", "button_close")
            json.put("embed_app_id", gameRequest.gameAppId)
            json.put("embed_app_name", gameRequest.gameAppName)
            ReportManager.report("click", json)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        binding?.laReceive?.let {
            // Debounced so rapid repeated taps do not start several claims.
            ClickUtils.applySingleDebouncing(it) {
                // Cancels the pending reveal and hides close, so the popup cannot be closed while
                // the claim is in progress.
                ThreadUtils.getMainHandler().removeCallbacks(delayShowCloseRunnable)
                binding?.ivClose?.visibility = View.INVISIBLE
                AdReporter.receiveDebate { success, received, code, msg ->
                    if (!success) {
                        // The toast tells the user the claim failed and to try again later.
                        ToastUtils.showShort("领取失败，请稍后重试")
                        Logger.error("红包返现活动领取失败，$msg")
                        resetUI() //领取失败重置按钮
                        return@receiveDebate
                    }

                    // Marked before dismissCurrent so the updated status is in place when
                    // doAfterDismiss reads it.
                    ConfigManager.markExpansionInsideGameFinished()
                    dismissCurrent()
                }
                // This click report is sent as soon as the claim is started, whatever its outcome.
                val json = JSONObject()
                json.put("view", "frame_cash2_expansion")
                json.put("button", "button_get_task")
                json.put("task_rewards_number", bean.taskRewardsNumber)
                json.put("embed_app_id", gameRequest.gameAppId)
                json.put("embed_app_name", gameRequest.gameAppName)
                ReportManager.report("click", json)
                SensorsDataAutoTrackHelper.trackViewOnClick(it);

            }
        }
        // Starts the first three-second wait before the close button appears.
        resetUI()
    }

    /**
     * Reads binding when it runs, so it acts on the view bound in onCreate; onDismiss removes it
     * so it cannot run after the popup closes.
     */
    private val delayShowCloseRunnable = Runnable { binding?.ivClose?.visibility = View.VISIBLE }
    private fun isReceiveFinish(): Boolean {
        return ConfigManager.getExpansionInsideGameStatus() == "finish"
    }

    private fun resetUI() {
        ThreadUtils.getMainHandler().removeCallbacks(delayShowCloseRunnable)
        // Removing first keeps only one pending reveal; for example, a claim that fails 10 s after
        // opening shows close 3000 ms after the failure.
        ThreadUtils.runOnUiThreadDelayed(delayShowCloseRunnable, 3000)
    }

    override fun onDismiss() {
        super.onDismiss()
        ThreadUtils.getMainHandler().removeCallbacks(delayShowCloseRunnable)
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // The branch depends only on the stored status: closing with the X gives onCancel unless
        // the status already reads "finish".
        if (isReceiveFinish()) callback.onFinish()
        else callback.onCancel()
    }


    override fun doAfterShow() {
        super.doAfterShow()
        // Records the show, then reports an exposure event that carries the reward count.
        ConfigManager.recordCashBackRedPacketShow()
        val json = JSONObject()
        json.put("frame", "frame_cash2_expansion")
        json.put("task_rewards_number", bean.taskRewardsNumber)
        ReportManager.report("ball", json)
    }
}
