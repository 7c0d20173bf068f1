/*
 * Parses the reply's body into a JSONObject for an optional JsCallback, using an empty object when
 * body is absent or blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback
import unnamed.StringUtils2

internal class ModifyCoinCallback(
    private val jsonObject: JSONObject,
    private val callback: JsCallback?
) {
    
    operator fun invoke() {
        val result = "{}"
        val body = jsonObject.optString("body", result)
        callback?.callback(JSONObject(if (StringUtils2.isBlank(body)) result else body))
    }
}
