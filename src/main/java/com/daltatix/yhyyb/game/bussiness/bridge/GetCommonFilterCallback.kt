package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.BridgeHandler
import unnamed.JsCallback
import unnamed.StringUtils2

class GetCommonFilterCallback(val handler: BridgeHandler) : JsCallback {
    // Completes with the "filter" flag from the body's "data" object, or with no value when absent.
    override fun callback(jsonObject: JSONObject) {
        val body = jsonObject.optString("body")
        // A blank body skips parsing and still completes the handler, so the caller is never left
        // waiting.
        if (body != null && !StringUtils2.isBlank(body)) {
            // A body that is not valid JSON completes the handler with no value.
            val filterObject = try {
                JSONObject(body).optJSONObject("data")
            } catch (e: Exception) {
                null
            }
            if (filterObject != null) {
                // A missing or non-boolean "filter" reads as false, completing with "false".
                val isFilter = filterObject.optBoolean("filter", false)
                handler.complete(isFilter.toString())
            } else {
                handler.complete()
            }
        } else {
            handler.complete()
        }
    }
}
