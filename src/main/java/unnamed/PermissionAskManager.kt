/*
 * Reads PermissionHelper's permissions and callback on demand and adapts that callback to the
 * dialog's event interface.
 */
package unnamed

/**
 * What PermissionAsKDialog asks: the permissions still to grant and the answer's receiver, both
 * set through PermissionHelper.Builder before the dialog shows.
 */
object PermissionAskManager {

    interface PermissionAskEvent {
        fun onGranted()

        fun onSkipped() {}

        fun onDenied()
    }

    /**
     * toList returns a list of the permissions as they are at call time.
     */
    fun permissionList(): List<String> = PermissionHelper.permissions.toList()

    /** PermissionHelper's callback as an ask event; null when none was set. */
    fun askEvent(): PermissionAskEvent? {
        // The callback is read once here, so the returned object keeps calling the callback set at
        // this moment. onSkipped is routed to onDismissed.
        val callback = PermissionHelper.callback ?: return null
        return object : PermissionAskEvent {
            override fun onGranted() = callback.onGranted()

            override fun onSkipped() = callback.onDismissed()

            override fun onDenied() = callback.onDenied()
        }
    }
}
