/*
 * Each endpoint method is a thin wrapper: it names a path under api, builds a JSONObject of its
 * arguments and hands post a parse step. post sends through GameNetSdk, whose callbacks arrive on
 * a worker thread. There reply runs the callback that wraps the result, and only the parse step
 * moves onto the main-thread scope. The page's own requests skip reply and pass the raw Response
 * to their callbacks, also on the main thread.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.daltatix.yhyyb.game.bussiness.container.bridge.isSameOrigin
import com.google.gson.Gson
import com.relax.game.utils.net.GameNetSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsCallback
import unnamed.ParamsProvider

/**
 * A game's calls to the game service: each posts its parameters with the game's common parameters
 * to `baseUrl/service/api/...`, and the reply (its body, code and message) goes on the main thread
 * to the callback that parses it for the page. postUrl/getUrl send the page's own url (a path on
 * the service, or a full address, which gets the common parameters only on the service's origin). The Gson is the one the reply callbacks parse
 * bodies with.
 */
class RequestNetData(
    val service: String,
    val baseUrl: String,
    val gameAppId: String,
    val dataKey: String,
) {
    /**
     * One Gson per instance; the companion's gson and getGson both return it, so callers holding
     * only the RequestNetData reach the same parser.
     */
    val gson = Gson()
    /**
     * Main-dispatcher scope that every parse step and page callback is launched on, because
     * GameNetSdk calls back from its pool threads.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private fun post(path: String, params: JSONObject, parse: suspend (JSONObject) -> Unit) {
        val url = "$baseUrl/$service/api/$path"
        // Common parameters are rebuilt for every call from gameAppId and dataKey and travel in
        // GameNetSdk's phead header, not in the body.
        GameNetSdk.post(url, params, ParamsProvider.build(gameAppId, dataKey), object : GameNetSdk.Callback {
            // Any non-2xx code lands here with success false, including -1 for a failed
            // connection.
            override fun onError(result: GameNetSdk.Response) = reply(result, false, parse)

            override fun onResponse(result: GameNetSdk.Response) = reply(result, true, parse)
        })
    }

    /** The reply as the callbacks read it ({body, code, msg}), parsed on the main thread. */
    private fun reply(result: GameNetSdk.Response, success: Boolean, parse: suspend (JSONObject) -> Unit) {
        // answer starts as an empty object, so parse still receives an object, not null, if the
        // wrapping callback never hands one to keep.
        var answer = JSONObject()
        val keep = JsCallback { answer = it }
        // These run on GameNetSdk's worker thread; keep only records the last JSONObject they hand
        // it.
        if (success) PostRequestOnResponseCallback(result, keep)() else PostRequestOnErrorCallback(result, keep)()
        // parse reads answer only when the main thread runs the launched block, after the wrapping
        // callback has returned.
        scope.launch { parse(answer) }
    }

    fun productConfig(code: String, callback: JsCallback) =
        post("game/productConfig", JSONObject().put("code", code)) { productConfigCallback(it, callback) }

    fun reward(params: JSONObject, callback: JsCallback) =
        post("reward/receive", params) { rewardCallback(it, callback) }

    /**
     * Reports like this one still go through reply and a parse step, but their reply callbacks
     * take no JsCallback from the page.
     */
    fun postStatList(statList: JSONArray) =
        post("stat/list", JSONObject().put("statList", statList)) { EmptyJsonCallback().callback(it) }

    fun getWithdraw(withdrawId: Int, callback: JsCallback) =
        post("withdraw/apply", JSONObject().put("withdrawId", withdrawId)) { WithdrawCallback(it, callback).run() }

    fun withdrawAll(params: JSONObject, callback: JsCallback) =
        post("withdraw/all", params) { WithdrawAllCallback(it, callback)() }

    fun fetchKeyList(params: JSONObject, callback: JsCallback) =
        post("task/sync", params) { UploadGameActionCallback(it, callback)() }

    fun getCoinInfo(callback: JsCallback) =
        post("coin/info", JSONObject()) { CoinInfoCallback(it, callback).run() }

    fun getUserInfo(callback: JsCallback) =
        post("user/info", JSONObject()) { userInfoCallback(it, callback) }

    fun getWithdrawHomeInfo(callback: JsCallback) =
        post("withdraw/homeInfo", JSONObject()) { WithdrawHomeInfoCallback(it, callback).run() }

    fun getWithdrawRecord(callback: JsCallback) =
        post("withdraw/record", JSONObject()) { GetWithdrawRecordCallback(it, callback)() }

    fun withdrawInfo(withdrawId: Int, callback: JsCallback) =
        post("withdraw/info", JSONObject().put("withdrawId", withdrawId)) { WithdrawInfoCallback(it, callback)() }

    fun reportFirstEcpm(ecpm: Int, callback: JsCallback) =
        post("ad/firstEcpm", JSONObject().put("ecpm", ecpm)) { NullSafeCallback(callback).callback(it) }

    /**
     * A null isAutoLoad is sent as false, so the key is always present in the body.
     */
    fun reportAdFailed(type: Int, sourceType: String, code: Int, isAutoLoad: Boolean?) =
        post(
            "ad/failed",
            JSONObject().put("type", type).put("sourceType", sourceType).put("code", code).put("isAutoLoad", isAutoLoad ?: false)
        ) { DiscardCallback().callback(it) }

    fun checkWechatBindState(callback: JsCallback) =
        post("user/wechatBind", JSONObject()) { WechatBindStateCallback(it, callback).run() }

    fun sendCodeData(code: String, data: String) =
        post("user/backup", JSONObject().put("code", code).put("data", data)) { EmptyCallback().callback(it) }

    fun bindUserProfile(unionId: String, nickName: String, openId: String, sex: String, iconUrl: String, callback: JsCallback) =
        post(
            "user/bindWechat",
            JSONObject().put("unionId", unionId).put("nickName", nickName).put("openId", openId).put("sex", sex).put("iconUrl", iconUrl)
        ) { callback.callback(it) }

    fun modifyCoin(coin: Int, type: Int, callback: JsCallback) =
        post("coin/modify", JSONObject().put("coin", coin).put("type", type)) { ModifyCoinCallback(it, callback)() }

    fun postNoCallback() = post("user/attribution", JSONObject()) { EmptyCallback().callback(it) }

    fun getAchievementTask(callback: JsCallback) =
        post("task/achievement", JSONObject()) { AchievementTaskCallback(it, callback).run() }

    fun reportActive() = post("user/active", JSONObject()) { EmptyCallback().callback(it) }

    /** The page's own request: its url (a path on the game service, or a full address) and param. */
    fun postUrl(params: JSONObject, callback: JsCallback) = pageRequest(params, callback, GameNetSdk::post)

    /** The same as a GET, its param in the query. */
    fun getUrl(params: JSONObject, callback: JsCallback) = pageRequest(params, callback, GameNetSdk::get)

    /**
     * send is GameNetSdk::post or GameNetSdk::get, which differ only in putting param into the
     * body or into the query.
     */
    private fun pageRequest(params: JSONObject, callback: JsCallback, send: (String, JSONObject, JSONObject, GameNetSdk.Callback) -> Unit) {
        val url = params.optString("url")
        val full = if (url.startsWith("http")) url else "$baseUrl/$service/${url.removePrefix("/")}"
        // Off the service's origin the common parameters are an empty JSON object, which still
        // goes out in the phead header.
        val common = if (isSameOrigin(full, baseUrl)) ParamsProvider.build(gameAppId, dataKey) else JSONObject()
        // A missing or non-object param becomes an empty object, so a GET adds no query and a POST
        // sends an empty JSON body.
        send(full, params.optJSONObject("param") ?: JSONObject(), common, object : GameNetSdk.Callback {
            override fun onError(result: GameNetSdk.Response) {
                // Unlike post, the raw Response goes to the callback, on the main thread, with no
                // JSONObject step in between.
                scope.launch { PostRequest2OnErrorCallback(result, callback)() }
            }

            override fun onResponse(result: GameNetSdk.Response) {
                scope.launch { PostRequest2OnResponseCallback(result, callback)() }
            }
        })
    }

    fun checkAntiAddictionType(params: JSONObject, callback: JsCallback) =
        post("user/filter", params) { callback.callback(it) }

    fun buildCourtyard(callback: JsCallback) =
        post("courtyard/build", JSONObject()) { CourtyardBuildCallback(it, callback).run() }

    fun cpBallAction(params: JSONObject, callback: JsCallback) =
        post("cpBall/action", params) { cpBallActionCallback(it, callback) }

    fun queryBackupData(code: String, callback: JsCallback) =
        post("user/backup/query", JSONObject().put("code", code)) { backupDataCallback(it, callback) }

    fun cpBallIndex(callback: JsCallback) =
        post("cpBall/index", JSONObject()) { cpBallIndexCallback(it, callback) }

    fun getDailyTask(callback: JsCallback) =
        post("task/daily", JSONObject()) { DailyTaskCallback(it, callback).run() }

    fun gameHomeInfo(callback: JsCallback) =
        post("game/homeInfo", JSONObject()) { gameHomeInfoCallback(it, callback) }

    fun getIngotWithdrawHomeInfo(callback: JsCallback) =
        post("withdraw/ingotHomeInfo", JSONObject()) { IngotWithdrawHomeInfoCallback(it, callback).run() }

    fun lotteryWithdrawInfo(callback: JsCallback) =
        post("withdraw/lotteryInfo", JSONObject()) { lotteryWithdrawInfoCallback(it, callback) }

    companion object {
        fun gson(data: RequestNetData): Gson = data.gson

        fun getGson(data: RequestNetData): Gson = data.gson
    }
}
