/*
 * Asks NotificationManagerCompat again on each call, so the answer follows the current system
 * setting for this app.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets the app post notifications. */
object NotificationHelper {
    @JvmStatic
    fun isEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
