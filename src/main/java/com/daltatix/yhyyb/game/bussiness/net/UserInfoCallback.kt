/*
 * Parses "body" into a JSONObject for a possibly null callback and substitutes "{}" for a blank
 * body. The status code is never consulted.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback
import unnamed.StringUtils2

internal fun userInfoCallback(jsonObject: JSONObject, callback: JsCallback?) {
    val body = jsonObject.optString("body", "{}")
    val finalBody = if (!StringUtils2.isBlank(body)) body else "{}"
    callback?.callback(JSONObject(finalBody))
}
