package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback

class WithdrawCallback(
    private val jsonObject: JSONObject,
    private val callback: JsCallback?
) {
    fun run() {
        var body = jsonObject.optString("body", "{}")
        // A blank body becomes "{}", and one that is not JSON (an error page) an empty object, so
        // the callback always gets an object.
        body = if (!body.isBlank()) body else "{}"
        callback?.callback(try { JSONObject(body) } catch (e: Exception) { JSONObject() })

    }
}
