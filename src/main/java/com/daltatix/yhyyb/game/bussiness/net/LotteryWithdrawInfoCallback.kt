/*
 * Hands the callback the response's "body" as a JSONObject and falls back to "{}" when the body is
 * absent or blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback
import unnamed.StringUtils2

/**
 * body的json数据
 */
internal fun lotteryWithdrawInfoCallback(jsonObject: JSONObject, callback: JsCallback) {
    val body = jsonObject.optString("body", "{}")
    val finalBody = if (!StringUtils2.isBlank(body)) body else "{}"
    // Non-JSON body text throws here, and the status code plays no part.
    callback.callback(JSONObject(finalBody))
}
