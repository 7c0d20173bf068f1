/*
 * Forwards each JSON result as one string to the private JsHandler's complete method, with no
 * filtering.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.JsCallback
import unnamed.JsHandler

class DownloadAppCallback(private val handler: JsHandler) :
    JsCallback {
    override fun callback(jsonObject: JSONObject) {
        handler.complete(jsonObject.toString())
    }
}
