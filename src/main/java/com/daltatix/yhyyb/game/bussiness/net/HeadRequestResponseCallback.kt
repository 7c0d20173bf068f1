/*
 * Copies a response's headers, status code and status message into the same "head"/"code"/"msg"
 * keys the error path uses, then hands them to an optional callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import okhttp3.Response

import org.json.JSONObject

import unnamed.JsCallback

internal fun headRequestResponseCallback(
    response: Response,
    callback: JsCallback?
) {
    val jsonObject = JSONObject()
    jsonObject.put("head", response.headers())
    jsonObject.put("code", response.code())
    jsonObject.put("msg", response.message())
    callback?.callback(jsonObject)
}
