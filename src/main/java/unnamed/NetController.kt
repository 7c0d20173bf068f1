/*
 * update posts the stored IP to the risk-update endpoint and, on success, writes the black flag,
 * white flag and reward-video limit back into the same prefs store under their ext_ keys. Errors
 * are only logged, which leaves the earlier values in place.
 */
package unnamed

import android.content.Context
import org.json.JSONObject

/**
 * Tells the backend the device's current IP and keeps the risk answer (black list, white list,
 * reward-video limit) in "SceneAdExt_SP", where the ad controller reads it. Unforced updates run
 * at most once per interval.
 */
class NetController(private val context: Context) {

    fun update(force: Boolean = false) {
        val prefs = PrefsStore(context, "SceneAdExt_SP")
        val now = System.currentTimeMillis()
        // Unforced updates run at most once a day: with the last one at 10:00, a call at 20:00 is
        // 10 hours in and returns early.
        if (!force && now - prefs.getLong(KEY_LAST_UPDATE) < UPDATE_INTERVAL_MILLIS) {
            return
        }
        // Stored before the request goes out, so an unforced call within the next day returns
        // early whatever the outcome of this request.
        prefs.putLong(KEY_LAST_UPDATE, now)
        val body = JSONObject()
            .put("ip", prefs.getString("ext_ip_address"))
            .put("force", force)
        NetRequest.builder(context)
            .setUrl(IdUtils.buildUrl(IdUtils.getBaseHost(), "commerce_adp_assist_service", PATH))
            .setRequestObject(body)
            .setSuccessListener { data ->
                prefs.putBoolean("ext_black", data.optBoolean("black"))
                prefs.putBoolean("ext_white", data.optBoolean("white"))
                prefs.putInt("ext_reward_video_limit_count", data.optInt("rewardVideoLimit"))
            }
            .setErrorListener { error -> Logger2.log("ext", "update fail " + error?.message) }
            .build()
            .request()
    }

    companion object {
        const val PATH = "/extra/riskUpdate"
        private const val KEY_LAST_UPDATE = "ext_last_update_time"
        private const val UPDATE_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L
    }
}
