/*
 * Forwards each result to the wrapped callback, or drops it when that callback is null.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback

class NullSafeCallback(private val callback: JsCallback?) : JsCallback {
    override fun callback(jsonObject: JSONObject) {
        if (callback != null) callback.callback(jsonObject)
    }
}
