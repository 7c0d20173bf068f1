/*
 * Converts the reply's body to a JSONObject for a required JsCallback, with an empty object
 * standing in for a blank body.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback
import unnamed.StringUtils2

internal class WithdrawInfoCallback(
    private val jsonObject: JSONObject,
    private val callback: JsCallback
){
    operator fun invoke() {
        val result = "{}"
        val body = jsonObject.optString("body", result)
        callback.callback(JSONObject(if (StringUtils2.isBlank(body)) result else body))
    }
}
