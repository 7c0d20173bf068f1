/*
 * Shows a draggable red-packet float whose Lottie animation follows the cash-back state, and whose
 * tap calls the caller's listener and sends a tracking event. show() can be called again and
 * again. It swaps the animation only when the chosen asset changes. It sets up the click handler
 * and resets the drag view's position only on the first call after the float was hidden. hide()
 * clears the click handler and the remembered asset, so the next show() rebuilds both.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.game.bussiness.R
import org.json.JSONObject
import unnamed.CashBackInfo
import unnamed.ReportManager

class CashBackRedPacketFloatEnter @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Name of the asset now loaded. Empty means none is loaded, so the first show() after
     * construction or hide() always loads one.
     */
    private var currentAnimation: String = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_cashbackredpacket_float, this)
    }

    fun show(bean: CashBackInfo, onClick: View.OnClickListener) {
        findViewById<CashBackRedPacketDragViewLayout>(R.id.dragView)?.findViewById<LottieAnimationView>(R.id.laRedPacket)?.apply {
            val aniName = if (bean.isDemolished()) "cash_back_redpacket_float_2.json" else "cash_back_redpacket_float_1.json"
            // Skipping an unchanged asset keeps a playing animation from restarting on every
            // refresh.
            if (aniName != currentAnimation) {
                pauseAnimation()
                cancelAnimation()
                (drawable as? LottieDrawable)?.run {
                    clearComposition()
                }
                setAnimation(aniName)
                playAnimation()
                currentAnimation = aniName
            }
        }

        // Already showing: the animation may have been swapped above, but the click handler and
        // position are kept, so a float the user dragged does not jump back.
        if (visibility == View.VISIBLE) {
            return
        }
        //获取到布局
        findViewById<CashBackRedPacketDragViewLayout>(R.id.dragView)?.apply {
            this.onClick = View.OnClickListener {
                // Taps on the same view within 800 ms are dropped, so rapid taps fire the listener
                // and the report once.
                if (!DebouncingUtils.isValid(it, 800)) {
                    return@OnClickListener
                }
                onClick.onClick(it)
                //浮标点击
                val json = JSONObject()
                json.put("view", "view_embed_home")
                json.put("button", "button_cash2_expansion")
                ReportManager.track("click", json)
            }
        }

        //初始化位置
        findViewById<CashBackRedPacketDragViewLayout>(R.id.dragView)?.initPosition()

        visibility = View.VISIBLE
    }

    fun hide() {
        findViewById<CashBackRedPacketDragViewLayout>(R.id.dragView)?.onClick = null
        currentAnimation = ""
        visibility = View.GONE
    }
}
