/*
 * Sends requests to play_space_service endpoints through NetRequest. Each method builds its URL
 * with IdUtils.buildUrl from baseUrl() and an endpoint path, adds a JSON body when one is needed,
 * and calls request(). Every method uses POST except fetchEmbeddedData, which uses GET. Methods
 * that take a ReportCallback turn each outcome into onResult: "0" with data on success, "-1" with
 * null or false on a parse failure or an error. The other methods only log their outcome.
 */
package unnamed

import com.android.volley.Request
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.json.JSONObject

/**
 * play_space_service 接口请求。
 * - baseUrl：测试/正式环境分流
 */
object AdReporter {

    private const val TEST_URL = "https://commerce-test.example/"

    private const val CURRENT_URL = "https://play.example/"

    /**
     * Evaluated on every request, so a change in SceneAdSdk's status between calls changes the
     * host that later requests go to; TEST_URL is used when the status is ready.
     */
    private fun baseUrl(): String = if (SceneAdSdk.isStatusReady()) TEST_URL else CURRENT_URL

    /**
     * Posts an empty JSON body. Success reports true without reading the response. On error, the
     * message is empty when err is null and may be null when err has no message.
     */
    fun receiveDebate(callback: ReportCallback<Boolean>) {
        val url = IdUtils.buildUrl(baseUrl(), "play_space_service", "/api/withdrawDebateUpgrade/receiveDebate")
        NetRequest.builder(SceneAdSdk.getApplication())
            .setUrl(url)
            .setMethod(Request.Method.POST)
            .setRequestObject(JSONObject())
            .setSuccessListener { callback.onResult(true, true, "0", "") }
            .setErrorListener { err -> callback.onResult(false, false, "-1", if (err != null) err.message else "") }
            .build()
            .request()
    }

    /**
     * The success response goes through CashBackInfo.fromJson. A null parse result is reported as
     * "-1" with an empty message, the same code as a network error, so callers cannot tell the two
     * apart by code alone.
     */
    fun queryRedBagStatus(callback: ReportCallback<CashBackInfo>) {
        val url = IdUtils.buildUrl(baseUrl(), "play_space_service", "/api/withdrawDebateUpgrade/redBagStatus")
        NetRequest.builder(SceneAdSdk.getApplication())
            .setUrl(url)
            .setMethod(Request.Method.POST)
            .setRequestObject(JSONObject())
            .setSuccessListener { json ->
                val data = CashBackInfo.fromJson(json)
                if (data != null) callback.onResult(true, data, "0", "")
                else callback.onResult(false, null, "-1", "")
            }
            .setErrorListener { err -> callback.onResult(false, null, "-1", if (err != null) err.message else "") }
            .build()
            .request()
    }

    /**
     * ecpm is sent as the integer field "ecpm"; the callback receives true on any success
     * response.
     */
    fun reportFirstEcpm(ecpm: Int, callback: ReportCallback<Boolean>) {
        val url = IdUtils.buildUrl(baseUrl(), "play_space_service", "/api/withdrawDebate/reportFirstEcpm")
        val json = JSONObject().apply { put("ecpm", ecpm) }
        NetRequest.builder(SceneAdSdk.getApplication())
            .setUrl(url)
            .setMethod(Request.Method.POST)
            .setRequestObject(json)
            .setSuccessListener { callback.onResult(true, true, "0", "") }
            .setErrorListener { err ->
                callback.onResult(false, false, "-1", if (err != null) err.message else "")
        }
            .build()
            .request()
    }

    /**
     * Has no callback; both outcomes are only written through Logger.error.
     */
    fun reportInnerPlayRecord(inlineProductId: String) {
        val url = IdUtils.buildUrl(baseUrl(), "play_space_service", "/api/inline/reportInnerPlayRecord")
        val json = JSONObject().apply { put("inlinePrdId", inlineProductId) }
        NetRequest.builder(SceneAdSdk.getApplication())
            .setUrl(url)
            .setMethod(Request.Method.POST)
            .setRequestObject(json)
            .setSuccessListener { Logger.error("上报秒玩游戏试玩记录成功") }
            .setErrorListener { err -> Logger.error("上报秒玩游戏试玩记录失败：" + (err?.message ?: "")) }
            .build()
            .request()
    }

    /**
     * deviceId comes from UserIdProvider using GameBusinessSdk.application, while the request
     * itself is built with SceneAdSdk.getApplication(). A parsed SyncTaskResult is delivered with
     * "0"; a null parse gives "-1".
     */
    fun syncTask(inlineProductId: String, taskValue: String, gameArpu: Float,
                 callback: ReportCallback<SyncTaskResult>) {
        val url = IdUtils.buildUrl(baseUrl(), "play_space_service", "/api/inline/syncTask/v2")
        val json = JSONObject().apply {
            put("deviceId", UserIdProvider.userId(GameBusinessSdk.application))
            put("inlinePrdId", inlineProductId)
            put("taskValue", taskValue)
            put("gameArpu", gameArpu)
        }
        NetRequest.builder(SceneAdSdk.getApplication())
            .setUrl(url)
            .setMethod(Request.Method.POST)
            .setRequestObject(json)
            .setSuccessListener { j ->
                val data = SyncTaskResult.parse(j)
                if (data != null) callback.onResult(true, data, "0", "")
                else callback.onResult(false, null, "-1", "")
            }
            .setErrorListener { err -> callback.onResult(false, null, "-1", if (err != null) err.message else "") }
            .build()
            .request()
    }

    /**
     * This is the only method that wraps the body put in try/catch. If put throws, the stack trace
     * is printed and nothing is sent.
     */
    fun reportRecentlyPlayed(packageName: String) {
        val url = IdUtils.buildUrl(baseUrl(), "play_space_service", "/api/product/updateProductRecentlyTime")
        val json = JSONObject()
        try {
            json.put("packageName", packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        Logger.error("内嵌小游戏请求最近试玩，packageName：$packageName")
        NetRequest.builder(SceneAdSdk.getApplication())
            .setUrl(url)
            .setMethod(Request.Method.POST)
            .setRequestObject(json)
            .setSuccessListener { Logger.error("内嵌小游戏请求最近试玩成功") }
            .setErrorListener { err -> Logger.error("内嵌小游戏请求最近试玩失败：" + (if (err != null) err.message else "")) }
            .build()
            .request()
    }

    /**
     * ecpm is converted to Double before it is put. The body carries the ad's type, position,
     * session, source and scene ids.
     */
    fun reportAdView(adData: AdData) {
        val url = IdUtils.buildUrl(baseUrl(), "play_space_service", "/api/ad/adViewCallback")
        val json = JSONObject().apply {
            put("type", adData.adType)
            put("ecpm", adData.ecpm.toDouble())
            put("positionID", adData.positionId)
            put("sessionID", adData.sessionId)
            put("adSourceId", adData.adSourceId)
            put("sceneAdId", adData.sceneAdId)
        }
        NetRequest.builder(SceneAdSdk.getApplication())
            .setUrl(url)
            .setMethod(Request.Method.POST)
            .setRequestObject(json)
            .setSuccessListener { Logger.error("广告信息同步玩转后端成功") }
            .setErrorListener { err -> Logger.error("广告信息同步玩转后端失败：" + (err?.message ?: "")) }
            .build()
            .request()
    }

    /**
     * Sends the same fields as reportAdView, plus the product id under the key "innerPrdId", to
     * the V2 endpoint.
     */
    fun reportAdViewV2(inlineProductId: String, adData: AdData) {
        val url = IdUtils.buildUrl(baseUrl(), "play_space_service", "/api/ad/adViewCallbackV2")
        val json = JSONObject().apply {
            put("type", adData.adType)
            put("ecpm", adData.ecpm.toDouble())
            put("positionID", adData.positionId)
            put("sessionID", adData.sessionId)
            put("adSourceId", adData.adSourceId)
            put("sceneAdId", adData.sceneAdId)
            put("innerPrdId", inlineProductId)
        }
        NetRequest.builder(SceneAdSdk.getApplication())
            .setUrl(url)
            .setMethod(Request.Method.POST)
            .setRequestObject(json)
            .setSuccessListener { Logger.error("广告信息同步玩转后端V2成功") }
            .setErrorListener { err -> Logger.error("广告信息同步玩转后端V2失败：" + (err?.message ?: "")) }
            .build()
            .request()
    }

    /**
     * Sends a GET request with no body. The id goes into the path handed to buildUrl as the
     * embeddedPrdId query parameter. A GameDetail that parses to null is reported as "-1".
     */
    fun fetchEmbeddedData(embeddedPrdId: String, callback: ReportCallback<GameRequest.GameDetail>) {
        val url = IdUtils.buildUrl(baseUrl(), "play_space_service",
            "/api/product/getEmbeddedDataByPrdId?embeddedPrdId=$embeddedPrdId")
        NetRequest.builder(SceneAdSdk.getApplication())
            .setUrl(url)
            .setMethod(Request.Method.GET)
            .setSuccessListener { json ->
                val data = GameRequest.GameDetail.fromJson(json)
                if (data != null) callback.onResult(true, data, "0", "")
                else callback.onResult(false, null, "-1", "")
            }
            .setErrorListener { err -> callback.onResult(false, null, "-1", if (err != null) err.message else "") }
            .build()
            .request()
    }

    /**
     * Declared as a fun interface, so the methods above can take lambdas. data is null on failures
     * of parsing methods and false on failures of the Boolean ones.
     */
    fun interface ReportCallback<T> {
        /**
         * @param success 是否成功
         * @param data 解析后的业务数据 / 操作结果
         * @param errorCode "0" 表示成功，其他表示失败码
         * @param errorMsg 错误信息
         */
        fun onResult(success: Boolean, data: T?, errorCode: String?, errorMsg: String?)
    }
}
