package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback

class WechatBindStateCallback(
    private val jsonObject: JSONObject,
    private val callback: JsCallback?
) {
    fun run() {
        // isBind stays false unless the body parses and its data object holds a wxUser object.
        val data = JSONObject().apply {
            put("isBind", false)
        }
        val body = jsonObject.optString("body", "{}")
        if (!body.isBlank()) {
            // A malformed body throws here before the callback runs.
            val responseOBJ = JSONObject(body).optJSONObject("data")
            if (responseOBJ != null && responseOBJ.optJSONObject("wxUser") != null) {
                data.put("isBind", true)
            }
        }
        callback?.callback(data)

    }
}
