/*
 * Copies the results of f, g and h on a GameNetSdk.d into a JSONObject under body, code and msg,
 * and passes it to a non-null JsCallback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.utils.net.GameNetSdk
import org.json.JSONObject
import unnamed.JsCallback

internal class PostRequest2OnErrorCallback(
    private val response: GameNetSdk.d,
    private val callback: JsCallback
){
    operator fun invoke() {
        val result = JSONObject().apply {
            put("body", response.f())
            put("code", response.g())
            put("msg", response.h())
        }
        callback.callback(result)
    }

}
