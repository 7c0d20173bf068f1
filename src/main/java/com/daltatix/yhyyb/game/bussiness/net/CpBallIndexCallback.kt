/*
 * Parses the response's "body" into a JSONObject for the callback and substitutes "{}" when the
 * body is missing or blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback
import unnamed.StringUtils2

/**
 * body的json数据
 */
internal fun cpBallIndexCallback(jsonObject: JSONObject, callback: JsCallback) {
    val body = jsonObject.optString("body", "{}")
    // The HTTP "code" is not checked, so an error response's body is still delivered.
    val finalBody = if (!StringUtils2.isBlank(body)) body else "{}"
    callback.callback(JSONObject(finalBody))
}
