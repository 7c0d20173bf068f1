/*
 * Stores the time of the last ask for each permission in PreferenceStore, under a key built from
 * the permission name.
 */
package unnamed

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

/** When each permission was last asked; one is asked again only after [ASK_INTERVAL_MILLIS]. */
object PermissionConfig {
    /**
     * 48 hours: 48 × 60 × 60 × 1000 = 172,800,000 ms.
     */
    private const val ASK_INTERVAL_MILLIS = 48 * 60 * 60 * 1000L

    private fun key(permission: String) = "ask_permission_time_$permission"

    fun saveAskPermissionTime(permission: String) {
        PreferenceStore.openStore(GameBusinessSdk.application)
            .putLong(key(permission), System.currentTimeMillis())
    }

    fun isIntervalValid(permission: String): Boolean {
        val last = PreferenceStore.openStore(GameBusinessSdk.application).getLong(key(permission), 0L)
        // A permission that was never asked reads 0, so the difference is huge and the answer is
        // true.
        return System.currentTimeMillis() - last >= ASK_INTERVAL_MILLIS
    }
}
