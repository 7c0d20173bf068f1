/*
 * Passes each JSON result's string form to setProgressData instead of complete, so the handler
 * stays uncompleted.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.BridgeHandler
import unnamed.JsCallback

class LoadAdSdkCallback(val handler: BridgeHandler) : JsCallback {
    override fun callback(jsonObject: JSONObject) {
        handler.setProgressData(jsonObject.toString())
    }

}
