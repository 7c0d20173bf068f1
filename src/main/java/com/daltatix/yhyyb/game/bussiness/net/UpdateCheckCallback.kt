/*
 * Turns the response body into CheckUpdateData via the request data's Gson for the callback, which
 * receives null when there is no body.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.CheckUpdateData
import org.json.JSONObject

class UpdateCheckCallback(
    private val jsonObject: JSONObject,
    private val data: RequestNetData,
    private val callback: DataCallback<CheckUpdateData>
) {
    fun run() {
        val body = jsonObject.optString("body", "")
        if (!body.isBlank()) {
            var response = RequestNetData.gson(data).fromJson(body, CheckUpdateData::class.java)
            callback.onResult(response)
        } else {
            // Missing and blank bodies both land here.
            callback.onResult(null)
        }
    }
}
