/*
 * Callbacks that pair each dialog's show with its dismiss through the same show tag.
 */
package unnamed

/** Told when the host shows or dismisses one of its dialogs over a game (matched by show tag). */
interface DialogNotification {
    fun onDialogShow(showTag: String)

    fun onDialogDismiss(showTag: String)
}
