/*
 * Shows a full-screen tip overlay on top of whichever activity is in front. A show call waits one
 * second on a main-thread scope, sets the text and then attaches the view to that activity's
 * content container. hide cancels any pending jobs in the same scope, sets the view to GONE and
 * detaches it, so a delayed show that has not run yet is dropped. The Spanned variant also hides
 * itself two seconds after it appears.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdBigTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Jobs run on the main dispatcher, so their view changes happen on the UI thread; hide cancels
     * only this scope's children, and the scope itself stays usable.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var contentText: TextView? = null


    init {
        initView()
    }

    private fun initView() {
        // The layout is inflated with no root, so its root layout params are ignored and addView
        // applies default ones.
        val v = LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_ad_bigtips, null)
        contentText = v?.findViewById(R.id.tv_content)
        addView(v)
        // Starting as GONE lets the first show pass its visibility check.
        visibility = View.GONE
    }

    private fun attachToTopActivity() {
        val activity = ActivityUtils.getTopActivity()
        // For a finishing or destroyed activity nothing is attached, but show still marks the view
        // VISIBLE.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val contentView = activity.findViewById<View?>(android.R.id.content)
        if (contentView is ViewGroup) {
            // The add is posted to the content view's queue, so it runs after the current message
            // instead of inside it.
            contentView.post {
                addToContentContainer(contentView)
            }
        }
    }

    private fun addToContentContainer(view: View) {
        val parent = parent
        // A view can have only one parent; addView would throw IllegalStateException if the old
        // parent were kept.
        if (parent != null && parent is ViewGroup) {
            parent.removeView(this)
        }

        val parentView = view as ViewGroup
        parentView.addView(
            this,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // bringToFront puts the overlay above siblings that were added to the container earlier.
        bringToFront()
    }

    fun hide() {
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
        // Visibility changes only after the delay, so each call made within that second launches
        // its own job, and the last job to run sets the text.
        if (visibility == View.VISIBLE) return
        scope.launch {
            delay(1000)
            contentText?.text = tips
            attachToTopActivity()
            visibility = View.VISIBLE
        }
    }

    fun show(spanned: Spanned) {
        if (visibility == View.VISIBLE) return
        scope.launch {
            delay(1000)
            contentText?.text = spanned
            attachToTopActivity()
            visibility = View.VISIBLE

            // The tip stays up for 2000 ms, three seconds after the call in total, unless hide
            // cancels the job first.
            delay(2000)
            hide()
        }
    }
}
