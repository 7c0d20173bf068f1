/*
 * Implements JsCallback with an empty body, so any delivered result is dropped.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject

import unnamed.JsCallback

/**
 * 丢弃callback,不回调
 */
class DiscardCallback : JsCallback {
    override fun callback(jsonObject: JSONObject) {

    }
}
