/*
 * Reports to the callback whether a WeChat account is bound, reading it from the response body's
 * data.wxUser object.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback

class WechatBindStateCallback(
    private val jsonObject: JSONObject,
    private val callback: JsCallback?
) {
    fun run() {
        // The reply starts as not bound, so blank, unparseable or incomplete bodies all report
        // false.
        val data = JSONObject().apply {
            put("isBind", false)
        }
        val body = jsonObject.optString("body", "{}")
        if (!body.isBlank()) {
            val responseOBJ = try {
                JSONObject(body).optJSONObject("data")
            } catch (e: Exception) {
                null
            }
            if (responseOBJ != null && responseOBJ.optJSONObject("wxUser") != null) {
                data.put("isBind", true)
            }
        }
        callback?.callback(data)

    }
}
