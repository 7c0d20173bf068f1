/*
 * Converts a response JSONObject into a SystemConfigResponse using RequestNetData's shared Gson,
 * and reports null to the callback when the "body" string is blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.SystemConfigResponse

import org.json.JSONObject

import unnamed.AdConfigCallback
import unnamed.StringUtils2

internal fun adConfigResponseCallback(
    jsonObject: JSONObject,
    requestNetData: RequestNetData,
    callback: AdConfigCallback
) {
    val resultStr = jsonObject.optString("body", "")

    if (!StringUtils2.isBlank(resultStr)) {
        // Gson throws on a malformed body, so the callback is not reached in that case.
        val response = requestNetData.gson.fromJson(resultStr, SystemConfigResponse::class.java)
        callback.callback(response)
    } else {
        callback.callback(null)
    }
}
