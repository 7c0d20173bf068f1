/*
 * Packs f, g and h from a GameNetSdk.d into body, code and msg for a nullable JsCallback, matching
 * the error path's shape.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.utils.net.GameNetSdk
import org.json.JSONObject
import unnamed.JsCallback

internal class PostRequestOnResponseCallback(
    private val response: GameNetSdk.d,
    private val callback: JsCallback?,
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
