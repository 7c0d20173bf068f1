/*
 * A tip banner that, one second after show(), sets its text and moves itself onto the content view
 * of the current top activity, on top of the other children. show() is ignored while the banner is
 * visible. hide() cancels a delayed show that is still pending, hides the view and detaches it
 * from its parent. The placement is posted to the content view, so it runs on a later turn of the
 * main message loop.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.talratra.guang.adcore.global.AdSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 广告Ecpm显示
 */
open class EcpmTipsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Main-thread scope for the delayed show. hide() cancels only its children, so the scope can
     * be used again by later show() calls.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var contentText: TextView? = null

    init {
        initView()
    }

    private fun initView(){
        val rootView = LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_ecpm_tips, null)
        contentText = rootView?.findViewById(R.id.tv_content)
        addView(rootView)
        visibility = View.GONE
    }

    /**
     * 延迟展示Ecpm提示
     */
    fun show(text: String, type: AdSourceType? = null) {
        // Only visibility is checked, so two calls within the one-second delay both launch, and
        // the later text wins.
        if (visibility == View.VISIBLE) {
            return
        }
        scope.launch {
            delay(1000)
            contentText?.text = text

            //添加到当前激活的页面
            attachToTopActivity(type)

            // If no usable activity was found, the view is still marked visible, so later show()
            // calls do nothing until hide().
            visibility = View.VISIBLE
        }
    }

    private fun attachToTopActivity(type: AdSourceType?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // A finishing or destroyed activity is skipped and the view is left unattached.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val contentView = activity.findViewById<View>(android.R.id.content)
        if (contentView !is ViewGroup) {
            return
        }

        contentView.post {
            addAboveContent(this, type, activity, contentView)
        }
    }

    private fun addAboveContent(tipsView: EcpmTipsView, type: AdSourceType?, activity: Activity, contentView: View) {
        // 从旧父容器中移除
        (tipsView.parent)?.let {
            if (it is ViewGroup) {
                it.removeView(tipsView)
            }
        }

        //添加到contenntview里面
        val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Reward videos get the 80dp top offset and 60% opacity; every other type, including null,
        // sits at the top fully opaque.
        if (type == AdSourceType.REWARD_VIDEO) {
            lp.topMargin = activity.resources.getDimensionPixelSize(R.dimen.wan_dp_80)
            tipsView.alpha = 0.6f
        } else {
            lp.topMargin = 0
            tipsView.alpha = 1f
        }
        (contentView as ViewGroup).addView(tipsView, lp)
        tipsView.bringToFront()
    }

    fun hide() {
        // Cancels a show that is still waiting out its delay, so it cannot attach the view again
        // after hide.
        scope.coroutineContext.cancelChildren()
        visibility = View.GONE

        //从contentview里移除
        parent?.let {
            if (it is ViewGroup) {
                it.removeView(this)
            }
        }
    }

}
