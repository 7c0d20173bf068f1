/*
 * Shows a small tip view over the front activity's content. It works like the full-screen variant:
 * show waits one second on a main-thread scope, sets the text, attaches to the content container
 * and becomes VISIBLE. hide cancels pending jobs in that scope, sets the view to GONE and detaches
 * it. It has no auto-hide, so the tip stays until hide is called.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Main-dispatcher scope shared by show and hide; hide cancels its children, so a pending
     * delayed show is dropped.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var contentText: TextView? = null
    private var redPacketIcon: ImageView? = null


    init {
        initView()
    }

    private fun initView() {
        // Inflating with a null root drops the layout's root params; addView then uses default
        // ones.
        val v = LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_ad_tips, null)
        contentText = v?.findViewById(R.id.tv_content)
        redPacketIcon = v?.findViewById(R.id.iv_redpackage)
        addView(v)
        // Starts GONE so the first show passes its visibility check.
        visibility = View.GONE
    }

    private fun attachToTopActivity() {
        val activity = ActivityUtils.getTopActivity()
        // For a finishing or destroyed activity nothing is attached, yet show still marks the view
        // VISIBLE.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val contentView = activity.findViewById<View?>(android.R.id.content)
        if (contentView is ViewGroup) {
            // The add is posted to the content view's message queue instead of running right away.
            contentView.post {
                addToContentContainer(contentView)
            }
        }
    }

    private fun addToContentContainer(view: View) {
        val parent = parent
        // A view may have only one parent, so it leaves any previous container before the add.
        if (parent != null && parent is ViewGroup) {
            parent.removeView(this)
        }

        val parentView = view as ViewGroup
        // Sized to its content, whereas the full-screen variant matches the parent.
        parentView.addView(
            this,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bringToFront()
    }

    fun hide() {
        // Cancels a show that is still waiting out its delay.
        scope.coroutineContext.cancelChildren()
        visibility = GONE
        val parent = parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    /**
     * 显示默认文案ui
     */
    fun showDefaultTips() {
        show("观看完整视频即可获得现金")
    }

    /**
     * 显示ui
     */
    fun show(tips: String) {
        // The check passes until the delay ends, so repeated calls within one second each launch a
        // job, and the last one to run sets the text.
        if (visibility == View.VISIBLE) return
        scope.launch {
            delay(1000)
            contentText?.text = tips
            attachToTopActivity()
            visibility = View.VISIBLE
        }
    }
}
