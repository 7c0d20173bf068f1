/*
 * Forwards the reply's body as a JSONObject to an optional JsCallback. Absent or blank bodies are
 * replaced by an empty object.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback
import unnamed.StringUtils2

internal class UploadGameActionCallback(
    private val jsonObject: JSONObject,
    private val callback: JsCallback?
) {
    
    operator fun invoke() {
        val result = "{}"
        val body = jsonObject.optString("body", result)
        callback?.callback(JSONObject(if (StringUtils2.isBlank(body)) result else body))
    }
}
