/*
 * A floating red-packet button that the user can drag. dispatchTouchEvent consumes every touch:
 * moves make the view follow the finger by rewriting FrameLayout margins, a release after a drag
 * snaps it to the nearer side with a 200 ms animation, and a short release without a drag calls
 * onClick. Positioning only works when the parent uses FrameLayout.LayoutParams; otherwise those
 * steps return without doing anything. onMeasure fixes the size to the wan_dp_84 dimension, and
 * initPosition places the view at the right edge once it has been attached.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.daltatix.yhyyb.game.bussiness.R
import kotlin.math.abs

@SuppressLint("ViewConstructor")
open class CashBackRedPacketDragViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Called from ACTION_UP, because this view consumes all touch events itself.
     */
    var onClick : OnClickListener? = null
    var mLastX = 0
    var mLastY = 0
    var mTouchSlop: Int
    var mScreenWidth = 0
    var mScreenHeight = 0
    /**
     * mWidth and mHeight match the size forced in onMeasure and are used for edge snapping and top
     * clamping.
     */
    var mWidth = 0
    var mHeight = 0
    /**
     * Set once a single move step exceeds the touch slop; only a release after a drag resets it.
     */
    var isDrag = false
    private var touchRawX = 0f
    private var touchRawY = 0f
    /**
     * downX and downY are the finger's offset inside the view at press. Subtracting them from raw
     * coordinates keeps the same point under the finger: with a press at x=20 and rawX 500,
     * leftMargin becomes 480.
     */
    private var downX = 0f
    private var downY = 0f


    private var downTime = 0L

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_cashbackredpacket_drag, this)

        // Screen size is read once at construction and is not refreshed afterwards.
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        mWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_84)
        mHeight = context.resources.getDimensionPixelSize(R.dimen.wan_dp_84)
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    //按下屏幕时,记录按下屏幕时手指所在位置
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            ACTION_DOWN -> {
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                downY = event.y
                downX = event.x
                touchRawX = event.rawX
                touchRawY = event.rawY
                downTime = System.currentTimeMillis()
            }
            ACTION_MOVE -> {
                // dx and dy are measured from the previous move event, not from the press, so the
                // slop check applies per step. With a slop of 8, steps of 5 px each never set
                // isDrag.
                val dx = event.rawX.toInt() - mLastX
                val dy = event.rawY.toInt() - mLastY
                if (abs(dx) > mTouchSlop || abs(dy) > mTouchSlop) {
                    isDrag = true
                }
                touchRawX = event.rawX
                touchRawY = event.rawY
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                // The view follows the finger on every move, even before isDrag is set; with
                // false, no side snapping happens here.
                updatePosition(false)
            }
            ACTION_UP -> {
                // A click needs no drag and a press no longer than the long-press timeout. A long
                // still press does nothing.
                var isClick: Boolean = System.currentTimeMillis() - downTime <= ViewConfiguration.getLongPressTimeout()
                if (isDrag) {
                    isDrag = false
                    animateToEdge()
                } else if (isClick) {
                    onClick?.onClick(this)
                }
            }
        }
        // Returning true consumes every event, so child views never receive touches.
        return true
    }

    /**
     * 吸边动画
     */
    private fun animateToEdge() {
        val floatLayoutParams = layoutParams as? FrameLayout.LayoutParams ?: return
        val left = floatLayoutParams.leftMargin
        // Snaps to whichever side is nearer to the left margin. For example, with a 1080 px screen
        // and mWidth 252, left 400 is below 540 and animates to 0, while left 700 animates to 828.
        val animator: ValueAnimator = if (left < mScreenWidth / 2) {
            ValueAnimator.ofInt(left, 0)
        } else {
            ValueAnimator.ofInt(left, mScreenWidth - mWidth)
        }
        animator.duration = 200
        animator.addUpdateListener { animator1 ->
            floatLayoutParams.leftMargin = animator1.animatedValue as Int
            layoutParams = floatLayoutParams
        }
        animator.start()
    }


    /**
     * 更新控件位置
     * @param isUP 手指是否抬起
     */
    private fun updatePosition(isUP: Boolean) {
        // The new top-left is the raw finger position minus the press offset inside the view.
        var newLeft = (touchRawX - downX).toInt()
        var newTop = (touchRawY - downY).toInt()
        // 当需要吸边时
        if (isUP) {
            //在右半屏
            if (isOnRightHalf) {
                newLeft = mScreenWidth
            } else {
                newLeft = 0
            } // 在左半屏
        }
        // Top is clamped to [0, screenHeight − mHeight]: with 2340 and 252 the largest top is
        // 2088. Left is not clamped while dragging.
        if (newTop < 0) newTop = 0
        if (newTop > mScreenHeight - mHeight) newTop = mScreenHeight - mHeight
        val params = layoutParams as? FrameLayout.LayoutParams ?: return
        params.leftMargin = newLeft
        params.topMargin = newTop
        layoutParams = params
    }

    /**
     * Uses the last raw touch x compared with half the screen width.
     */
    val isOnRightHalf: Boolean
        /**
         * 判断是否在右半屏
         */
        get() = touchRawX > mScreenWidth / 2

    fun initPosition() {
        // Posted so that it runs after the view has been given its parent's layout params.
        post {
            val params = layoutParams as? FrameLayout.LayoutParams ?: return@post
            params.leftMargin = mScreenWidth - mWidth
            // For example, a 2340 px screen gives topMargin 1740.
            params.topMargin = (mScreenHeight * 0.74358976f).toInt()
            layoutParams = params
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Both dimensions are forced to exactly the wan_dp_84 size, whatever specs the parent passes
     * in.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = context.resources.getDimensionPixelSize(R.dimen.wan_dp_84)
        val spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

        super.onMeasure(spec, spec)
    }
}
