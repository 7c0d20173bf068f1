/*
 * Reports a failed head request as {head: "", code: -1, msg} and does nothing when the callback is
 * null.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback

internal fun headRequestErrorCallback(
    it: String,
    callback: JsCallback?
) {
    val jsonObject = JSONObject()
    jsonObject.put("head", "")
    jsonObject.put("code", -1)
    jsonObject.put("msg", it)
    callback?.callback(jsonObject)
}
