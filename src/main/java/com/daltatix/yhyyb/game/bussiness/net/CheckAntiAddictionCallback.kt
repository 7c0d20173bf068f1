/*
 * Reduces a network reply to a one-key {show} object for a JsCallback, where show takes
 * data.filter from the body and is false otherwise.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback
import unnamed.StringUtils2

internal class CheckAntiAddictionCallback(
    private val jsonObject: JSONObject,
    private val callback: JsCallback
) {
    
    operator fun invoke() {
        val result = JSONObject().apply {
            put("show", false)
        }
        // A missing body falls back to an empty object, which has no data key and so leaves show
        // false.
        val body = jsonObject.optString("body", "{}")
        if(!StringUtils2.isBlank(body)){
            JSONObject(body).optJSONObject("data")?.let { data ->
                result.put("show", data.optBoolean("filter",false))
            }
        }
        callback.callback(result)
    }
}
