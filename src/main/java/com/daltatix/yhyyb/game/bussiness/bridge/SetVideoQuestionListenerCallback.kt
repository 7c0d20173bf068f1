/*
 * Passes each JSON result, as a string, to the handler's setProgressData method, not to complete.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.JsCallback
import unnamed.JsHandler

class SetVideoQuestionListenerCallback(private val handler: JsHandler) :
    JsCallback {
    override fun callback(jsonObject: JSONObject) {
        handler.setProgressData(jsonObject.toString())
    }
}
