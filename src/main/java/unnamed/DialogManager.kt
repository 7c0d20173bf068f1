/*
 * Dismisses every DialogFragment held by an activity's support fragment manager. Nothing happens
 * when the activity is null, is not a FragmentActivity, or has already saved its state.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Closes the dialogs a game container left open over its activity. */
object DialogManager {

    @JvmStatic
    fun dismiss(activity: Activity?) {
        val fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        if (fm.isStateSaved) return
        fm.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }
}
