/*
 * A RelativeLayout that the user drags around its FrameLayout parent. It moves by rewriting its
 * own left and top margins and snaps to the nearer side edge on release. After a snap, 2 s without
 * a touch tucks it half off that edge. A tap on a tucked view brings it back, while a tap on a
 * fully shown view calls onClick. dispatchTouchEvent consumes every event, so children never
 * receive touches. All movement goes through FrameLayout.LayoutParams; with any other params every
 * move is skipped.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ThreadUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class DragAutoHideViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var mScreenWidth: Int
    var mScreenHeight: Int //手机屏幕的尺寸，单位：像素
    var mLastX: Int = 0
    var mLastY: Int = 0
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var xInView = 0f
    var yInView = 0f
    var isDrag : Boolean = false //是否拖拽
    /**
     * Reuses View.VISIBLE and View.GONE as a flag, with GONE meaning tucked half off an edge. Its
     * start value 0 equals VISIBLE.
     */
    private var hiddenState = 0
    var mWidth :  Int = 0
    var mHeight = 0
    private var downTime: Long = 0
    var mTouchSlop: Int = 0

    var onClick : View.OnClickListener? = null

    /**
     * A single instance, so removeCallbacks in cancelAutoHide can find and drop the pending post.
     */
    private val hideRunnable: Runnable = Runnable { hideToEdge() }

    init {
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun cancelAutoHide() {
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable)
    }

    private fun scheduleAutoHide() {
        ThreadUtils.getMainHandler().postDelayed(hideRunnable, 2000)
    }

    private fun hideToEdge() {
        val params = layoutParams as? FrameLayout.LayoutParams ?: return

        val half = mWidth / 2
        // Only a view flush with the left edge tucks left; any other margin counts as snapped
        // right. Example: screen 1080, width 200 gives a left margin of -100 or 980, with half the
        // view visible.
        if (params.leftMargin == 0) {
            // 左半屏：隐藏到左侧，露出一半
            params.leftMargin = -half
        } else {
            // 右半屏：隐藏到右侧，露出一半
            params.leftMargin = mScreenWidth - mWidth + half
        }
        setLayoutParams(params)
        hiddenState = GONE
    }

    private fun showFromEdge() {
        val params = layoutParams as? FrameLayout.LayoutParams ?: return

        val half = mWidth / 2
        // Reverses hideToEdge: a margin of -half goes back to 0, and anything else goes to the
        // right edge.
        if (params.leftMargin == -half) {
            params.leftMargin = 0
        } else {
            params.leftMargin = mScreenWidth - mWidth
        }
        setLayoutParams(params)
        hiddenState = VISIBLE
    }

    private fun snapToEdge() {
        val params = layoutParams as? FrameLayout.LayoutParams ?: return

        val currentLeft = params.leftMargin
        // 判断靠近左还是右
        val animator: ValueAnimator = if (currentLeft < mScreenWidth / 2) {
            ValueAnimator.ofInt(currentLeft, 0)
        } else {
            ValueAnimator.ofInt(currentLeft, mScreenWidth - mWidth)
        }
        animator.setDuration(200)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                params.leftMargin = animation.getAnimatedValue() as Int
                setLayoutParams(params)
            }
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The tuck timer starts only once the snap has finished.
                scheduleAutoHide()
            }
        })
        animator.start()
    }


    private fun updatePosition(snapEdge: Boolean) {
        // Raw finger position minus the grab offset inside the view keeps the grabbed point under
        // the finger.
        var newLeft = (lastRawX - xInView).toInt()
        var newTop = (lastRawY - yInView).toInt()

        if (snapEdge) {
            newLeft = if (isOnRightHalf()) mScreenWidth else 0
        }

        // 边界检测（顶部和底部始终限制）
        newTop = max(0, newTop)
        // Top is clamped to 0..screenHeight − height. Left is not clamped here; snapToEdge settles
        // it on release.
        newTop = min(mScreenHeight - mHeight, newTop)

        val params = layoutParams as? FrameLayout.LayoutParams ?: return
        params.leftMargin = newLeft
        params.topMargin = newTop

        setLayoutParams(params)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var click = false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                xInView = ev.x

                lastRawX = ev.rawX
                lastRawY = ev.rawY

                downTime = System.currentTimeMillis()

                cancelAutoHide()
            }

            MotionEvent.ACTION_MOVE -> {
                // While tucked, moves are swallowed so the half-hidden view cannot be dragged; it
                // must be tapped back out first.
                if (hiddenState == GONE) return true
                val dx: Int = ev.rawX.toInt() - mLastX
                val dy: Int = ev.rawY.toInt() - mLastY

                // Distance is measured from the previous event, not from the down point, so a slow
                // drag made of small steps may never set isDrag even though the view follows it.
                if (abs(dx) > mTouchSlop || abs(dy) > mTouchSlop) {
                    isDrag = true
                }

                lastRawX = ev.rawX
                lastRawY = ev.rawY

                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                updatePosition(false)
            }

            MotionEvent.ACTION_UP -> {
                val upTime = System.currentTimeMillis()
                // A release within the long-press timeout counts as a click, unless the gesture
                // already became a drag.
                click = (upTime - downTime) <= ViewConfiguration.getLongPressTimeout()

                if (isDrag) {
                    snapToEdge()
                    isDrag = false
                } else if (click) {
                    if (hiddenState == GONE) {
                        showFromEdge()
                        // Restarts the 2 s timer, so a revealed view tucks again if it is not
                        // tapped.
                        scheduleAutoHide()
                    } else {
                        onClick?.onClick(this@DragAutoHideViewLayout)
                    }
                }
            }
        }
        // Consuming every event, DOWN included, keeps the later MOVE and UP events coming to this
        // view.
        return true
    }

    fun isOnRightHalf(): Boolean {
        return lastRawX > (mScreenWidth / 2)
    }

    fun resetAutoHide() {
        // Lets a caller start the 2 s tuck timer. Otherwise it starts only after a drag snap or a
        // reveal.
        scheduleAutoHide()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Size is read at the first layout with a non-zero width; later size changes are ignored.
        if (mWidth == 0) {
            mWidth = getWidth()
            mHeight = getHeight()
        }
    }
}
