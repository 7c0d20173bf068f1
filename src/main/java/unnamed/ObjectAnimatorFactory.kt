/*
 * Supplies one slide-in animator that moves a view's translationX from the root view's width to 0
 * over 400 ms, decelerating with factor 1.8.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 从右侧滑入的动画工厂，使用 Android 原生 ObjectAnimator。
 */
class ObjectAnimatorFactory : AnimatorProvider {

    override fun createAnimators(view: View): Array<Animator> {
        // The root width is read when the animator is created. If layout has not yet happened it
        // is 0, and the view does not move.
        val slideIn = ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
        slideIn.duration = 400
        slideIn.interpolator = DecelerateInterpolator(1.8f)
        return arrayOf(slideIn)
    }
}
