/*
 * Passes the parsed "body" to the callback when "code" lies within 200..299 and the body isn't
 * blank. A 404, for example, gives an empty JSONObject instead.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback
import unnamed.StringUtils2

/**
 * body的json数据
 */
internal fun rewardCallback(jsonObject: JSONObject, callback: JsCallback) {
    val code = jsonObject.optInt("code")
    val body = jsonObject.optString("body", "{}")
    val isSuc = code in 200..299 && !StringUtils2.isBlank(body)
    val bodyJson = if (isSuc) JSONObject(body) else JSONObject()
    callback.callback(bodyJson)
}
