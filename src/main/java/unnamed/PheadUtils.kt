/*
 * Reuses ParamsProvider.build with an empty game id and data key, so signed is false, then adds
 * deviceId from UserIdProvider.
 */
package unnamed

import android.content.Context
import org.json.JSONObject

/** The app-wide common header ("phead") a page asks for: no game, plus the device's user id. */
object PheadUtils {
    @JvmStatic
    fun getPheadJson(context: Context): JSONObject =
        ParamsProvider.build("", "").put("deviceId", UserIdProvider.userId(context))
}
