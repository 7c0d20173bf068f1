/*
 * Builds a fresh JSONObject per call: the game id; the account and channel from GameBusinessSdk; a
 * fixed platform; the current time in milliseconds; and signed, which is true only for a non-empty
 * dataKey.
 */
package unnamed

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.json.JSONObject

/** The common parameters of a game's requests to its business domain. */
object ParamsProvider {
    @JvmStatic
    fun build(gameAppId: String, dataKey: String): JSONObject = JSONObject().apply {
        put("gameAppId", gameAppId)
        put("accountId", GameBusinessSdk.getAccountId())
        put("channel", GameBusinessSdk.getChannelId())
        put("platform", "android")
        put("timestamp", System.currentTimeMillis())
        put("signed", dataKey.isNotEmpty())
    }
}
