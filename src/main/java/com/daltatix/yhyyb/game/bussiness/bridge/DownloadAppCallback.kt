package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.JsCallback

/**
 * Holds no handler, so nothing is passed back when this runs.
 */
class DownloadAppCallback : JsCallback {
    override fun callback(jsonObject: JSONObject) {

    }
}
