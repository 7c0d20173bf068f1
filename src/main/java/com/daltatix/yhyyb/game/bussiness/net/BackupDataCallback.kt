/*
 * Hands the "data.datas" object from the JSON text in "body" to the callback. A blank body, JSON
 * that fails to parse, or a missing level all send an empty JSONObject instead.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback

suspend fun backupDataCallback(
    jsonObject: JSONObject,
    callback: JsCallback
) {
    val body = jsonObject.optString("body", "{}")
    val defaultJson = JSONObject()
    if (!body.isBlank()) {
        // A malformed body is caught here and treated like a missing "data".
        val data = try {
            JSONObject(body).optJSONObject("data")
        } catch (e: Exception) {
            null
        }
        if (data != null) {
            val datas = data.optJSONObject("datas")
            callback.callback(datas ?: defaultJson)
        } else {
            callback.callback(defaultJson)
        }
    } else {
        callback.callback(defaultJson)
    }
}
