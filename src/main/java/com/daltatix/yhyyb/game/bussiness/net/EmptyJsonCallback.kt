/*
 * Does nothing with the JSONObject it receives, and fits wherever a JsCallback is required.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback

class EmptyJsonCallback : JsCallback {
    override fun callback(jsonObject: JSONObject) {
    }

}
