/*
 * Routes every onDialogDismiss to onDialogHide, so implementers only write the hide callback.
 */
package unnamed

/** A [DialogNotification] that names the dismiss "hide". */
interface DialogNotificationListener : DialogNotification {
    fun onDialogHide(showTag: String)

    override fun onDialogDismiss(showTag: String) {
        onDialogHide(showTag)
    }
}
