package com.daltatix.yhyyb.game.bussiness.net

import com.google.gson.Gson

/**
 * Request data of one game's business calls: the service segment and host they go to, the game's
 * app id and the key its data is signed with, and the Gson the reply callbacks parse bodies with.
 */
class RequestNetData(
    val service: String,
    val baseUrl: String,
    val gameAppId: String,
    val dataKey: String,
) {
    val gson = Gson()

    companion object {
        fun gson(data: RequestNetData): Gson = data.gson

        fun getGson(data: RequestNetData): Gson = data.gson
    }
}
