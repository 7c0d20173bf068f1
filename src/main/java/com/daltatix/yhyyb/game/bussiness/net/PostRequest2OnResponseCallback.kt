/*
 * Builds the same body, code and msg object as the error path from a GameNetSdk.d, so the
 * JsCallback gets one shape on either outcome.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.utils.net.GameNetSdk
import org.json.JSONObject
import unnamed.JsCallback

internal class PostRequest2OnResponseCallback(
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
