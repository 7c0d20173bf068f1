/*
 * Supplies two 300 ms decelerating animators that scale a view's scaleX and scaleY from mFrom up
 * to 1. The caller gets the array and decides how to play them, for example together.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Description:从较小尺寸放大到原始尺寸的进入动画
 */

class ScaleInAnimation @JvmOverloads constructor(private val mFrom: Float = DEFAULT_FROM) :
    AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f)
        scaleXAnimator.duration = 300
        scaleXAnimator.interpolator = DecelerateInterpolator()
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f)
        scaleYAnimator.duration = 300
        scaleYAnimator.interpolator = DecelerateInterpolator()
        return arrayOf(scaleXAnimator, scaleYAnimator)
    }

    companion object {
        /**
         * Default start scale, so the view begins at half size.
         */
        private const val DEFAULT_FROM = 0.5f
    }
}
