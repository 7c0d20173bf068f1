/*
 * Passes each JSON result from the callback, as a string, to the handler's complete method.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.JsCallback
import unnamed.JsHandler

class QueryBackupDataCallback(private val handler: JsHandler) :
    JsCallback {
    override fun callback(jsonObject: JSONObject) {
        handler.complete(jsonObject.toString())
    }
}
