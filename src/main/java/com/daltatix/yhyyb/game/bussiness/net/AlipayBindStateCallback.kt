/*
 * Parses the response body into an AlipayStateResponse with the request data's Gson and hands it
 * to the callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.AlipayStateResponse
import org.json.JSONObject

class AlipayBindStateCallback(
    private val jsonObject: JSONObject,
    private val data: RequestNetData,
    private val callback: DataCallback<AlipayStateResponse>
) {
    fun run() {
        // Defaulting to "" means a missing body takes the null branch below.
        val body = jsonObject.optString("body", "")
        if (!body.isBlank()) {
            var response = RequestNetData.gson(data).fromJson(body, AlipayStateResponse::class.java)
            callback.onResult(response)
        } else {
            callback.onResult(null)
        }
    }
}
