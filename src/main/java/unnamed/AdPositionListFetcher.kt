/*
 * Fetches the reward-video ad position list configured for a product and caches it in the
 * PrefsStore store named SceneAdExt_SP. queryPrdAndTypeListAsync hands the work to
 * BackgroundExecutor. queryPrdAndTypeList then builds the URL through IdUtils, sends a GET, reads
 * and decrypts the body with Convert, and parses it as JSON. A non-empty "data" array is written
 * under one key. Non-200 responses and thrown exceptions are only logged.
 */
package unnamed

import com.talratra.guang.convert.Convert
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object AdPositionListFetcher {
    private val PATH = "/extra/riskQueryPrdAndTypeList"

    private fun buildUrl(prdId: String, reqCurrentPrdAd: Boolean): String {
        // Passing true sends prdType=1 and false sends prdType=2.
        val prdType = if (reqCurrentPrdAd) "1" else "2"
        // positionType is fixed at 6, so only prdId and prdType vary between requests.
        val params = "/extra/riskQueryPrdAndTypeList?prdId=" + prdId + "&positionType=6&prdType=" + prdType
        return IdUtils.buildUrl(
            IdUtils.getBaseHost(), "commerce_adp_assist_service",
            params
        )
    }

    private fun queryPrdAndTypeList(prdId: String, reqCurrentPrdAd: Boolean) {
        try {
            val url = URL(buildUrl(prdId, reqCurrentPrdAd))
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.setRequestProperty("Content-Type", "application/json")
            conn.connectTimeout = 5000
            conn.readTimeout = 10000
            conn.connect()
            // A non-200 status is logged and returns here, leaving any stored list unchanged.
            if (conn.responseCode != 200) {
                Logger2.info("ext", "request url:\n" + url + " code:" + conn.responseCode)
                return
            }
            // Lines are joined with no separators, so the decryption step receives the whole body
            // as one string.
            val sb = StringBuilder()
            BufferedReader(InputStreamReader(conn.inputStream)).use { reader ->
                while (true) {
                    val str = reader.readLine() ?: break
                    sb.append(str)
                }
            }
            val resDecrypt = Convert.decrypt(sb.toString())
            Logger2.info("ext", "request url:\n" + url + " response:" + resDecrypt)
            val jsonObject = JSONObject(resDecrypt)
            val array = jsonObject.optJSONArray("data")
            // A missing or empty array skips the write, so an earlier cached list stays in place.
            if (array != null && array.length() > 0) {
                Logger2.info("ext", "产品ID：" + prdId + " 后台配置的激励视频广告位ID列表：" + array)
                val sp = PrefsStore(ContextHolder.getApplication(), "SceneAdExt_SP")
                sp.putString(
                    "ext_reward_video_ad_position_array",
                    array.toString()
                )
            }
            conn.disconnect()
        } catch (e: Exception) {
            // Exceptions from connecting, decrypting or JSON parsing all end here, so callers
            // never receive them.
            Logger2.info("ext", "queryPrdAndTypeList fail " + e.localizedMessage)
        }
    }

    fun queryPrdAndTypeListAsync(prdId: String, reqCurrentPrdAd: Boolean) {
        // Returns at once; the result is seen only through the stored preference.
        BackgroundExecutor.execute { this.queryPrdAndTypeList(prdId, reqCurrentPrdAd) }
    }
}
