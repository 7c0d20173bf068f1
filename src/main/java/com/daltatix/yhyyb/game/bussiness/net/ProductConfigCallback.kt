/*
 * Extracts body.data.datas from a 2xx response and passes it on. Any other code, a blank body, or
 * a missing data or datas level yields the same empty JSONObject.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback
import unnamed.StringUtils2

/**
 * 返回body.data.datas
 */
internal fun productConfigCallback(jsonObject: JSONObject, callback: JsCallback) {
    val code = jsonObject.optInt("code")
    val body = jsonObject.optString("body", "{}")
    val defaultJson = JSONObject()
    val dataJson = if (code in 200..299 && !StringUtils2.isBlank(body)) {
        // For example, {"data":{}} has no "datas", so defaultJson is sent.
        JSONObject(body).optJSONObject("data")?.optJSONObject("datas") ?: defaultJson
    } else {
        defaultJson
    }
    callback.callback(dataJson)
}
