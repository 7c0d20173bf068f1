package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.JsCallback

class IngotWithdrawHomeInfoCallback(
    private val jsonObject: JSONObject,
    private val callback: JsCallback
) {
    fun run() {
        var body = jsonObject.optString("body", "{}")
        // A blank body becomes "{}" so the callback always gets an object.
        body = if (!body.isBlank()) body else "{}"
        callback.callback(JSONObject(body))

    }
}
