/*
 * A JsCallback whose callback ignores its argument and does nothing.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback

class EmptyCallback : JsCallback {
    override fun callback(jsonObject: JSONObject) {
    }

}
