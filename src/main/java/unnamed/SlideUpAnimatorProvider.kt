/*
 * Builds one animator that slides a view up into place from one measured height below it,
 * decelerating over 400 ms. An unmeasured view has height 0, so it does not move.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideUpAnimatorProvider : AnimatorProvider {

    override fun createAnimators(view: View): Array<Animator> {
        val slideUp = ObjectAnimator.ofFloat(
            /* target = */ view,
            /* propertyName = */ "translationY",
            /* ...values = */ view.measuredHeight.toFloat(), 0f
        )
        slideUp.duration = 400
        slideUp.interpolator = DecelerateInterpolator(1.3f)

        return arrayOf(slideUp)
    }

}
