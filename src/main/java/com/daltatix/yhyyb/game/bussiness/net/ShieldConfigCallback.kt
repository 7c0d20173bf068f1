/*
 * Parses a reply's body into a ShieldConfigResponse with the Gson held by RequestNetData, and
 * reports it to a ShieldConfigResultCallback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.ShieldConfigResponse
import org.json.JSONObject
import unnamed.ShieldConfigResultCallback
import unnamed.StringUtils2

internal class ShieldConfigCallback(
    private val jsonObject: JSONObject,
    private val requestNetData: RequestNetData,
    private val callback: ShieldConfigResultCallback,
) {
    operator fun invoke() {
        val body = jsonObject.optString("body", "")
        if (!StringUtils2.isBlank(body)) {
            // Body text that is not valid JSON makes fromJson throw, so onResult is not called.
            val response = RequestNetData.getGson(requestNetData).fromJson(body, ShieldConfigResponse::class.java)
            callback.onResult(response)
        }else{
            // A missing or blank body is reported as null rather than as an empty response.
            callback.onResult(null)
        }
    }
}
