/*
 * Passes a 2xx response's non-blank body to the callback as JSON; anything else yields an empty
 * object.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback

class AchievementTaskCallback(
    private val jsonObject: JSONObject,
    private val callback: JsCallback
) {
    fun run() {
        // A missing code reads as 0, which falls outside 200..299.
        val code = jsonObject.optInt("code")
        val body = jsonObject.optString("body", "{}")
        if (code in 200..299) {
            if (!body.isBlank()) {
                callback.callback(JSONObject(body))
                return
            }
        }
        callback.callback(JSONObject())

    }
}
