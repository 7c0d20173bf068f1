/*
 * Gives the callback the parsed "body" of a successful response, or an empty JSONObject otherwise.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback
import unnamed.StringUtils2

/**
 * 返回body生成的JSON对象
 */
internal fun gameHomeInfoCallback(jsonObject: JSONObject, callback: JsCallback) {
    val code = jsonObject.optInt("code")
    val body = jsonObject.optString("body", "{}")
    // A missing "code" reads as 0 and fails the range, as does 500, and both yield an empty
    // object.
    val isSuc = code in 200..299 && !StringUtils2.isBlank(body)
    val bodyJson = if (isSuc) JSONObject(body) else JSONObject()
    callback.callback(bodyJson)
}
