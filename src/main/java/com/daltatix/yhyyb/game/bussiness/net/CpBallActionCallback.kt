/*
 * Passes the response's "body" on as a parsed JSONObject, or as an empty one when the body is
 * absent or blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback
import unnamed.StringUtils2

/**
 * body的json数据
 */
internal fun cpBallActionCallback(jsonObject: JSONObject, callback: JsCallback) {
    val body = jsonObject.optString("body", "{}")
    val finalBody = if (!StringUtils2.isBlank(body)) body else "{}"
    // Body text that is not a JSON object throws here, before the callback runs.
    callback.callback(JSONObject(finalBody))
}
