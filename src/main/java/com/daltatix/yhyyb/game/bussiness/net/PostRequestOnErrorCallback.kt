/*
 * Puts the f, g and h results of a GameNetSdk.d under body, code and msg. Unlike the PostRequest2
 * variant, the callback may be null, and then nothing is sent.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.utils.net.GameNetSdk
import org.json.JSONObject
import unnamed.JsCallback

internal class PostRequestOnErrorCallback(
    private val response: GameNetSdk.d,
    private val callback: JsCallback?
) {
    
    operator fun invoke() {
        val result = JSONObject().apply {
            put("body", response.f())
            put("code", response.g())
            put("msg", response.h())
        }
        callback?.callback(result)
    }
}
