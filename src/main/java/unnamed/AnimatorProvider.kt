/*
 * Lets an implementer supply item animators through createAnimators, which the BaseAnimation
 * animators call simply forwards to.
 */
package unnamed

import android.animation.Animator
import android.view.View
import com.chad.library.adapter.base.animation.BaseAnimation

/** The animators an adapter runs on an item view as it appears. */
interface AnimatorProvider : BaseAnimation {
    fun createAnimators(view: View): Array<Animator>

    override fun animators(view: View): Array<Animator> = createAnimators(view)
}
