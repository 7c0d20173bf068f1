/*
 * Bridges game-side requests to HTTP calls and returns every reply to a JsCallback as a {body,
 * code, msg} object on the main thread. Fixed-path calls go through sendRequest, which always adds
 * the common parameters. The generic getRequest, postLuwanRequest and postRequest take a {url,
 * param} object and add the common parameters only when the target shares the base URL's origin.
 * Login runs checkUsers, then either selectUser or loginUser, and ends in one status callback.
 * Event reporting feeds trackEvent and reportEncryptedEvent into the two log endpoints without a
 * callback.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import com.relax.game.utils.net.GameNetSdk
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.net.URI
import unnamed.JsCallback
import unnamed.ParamsProvider
import unnamed.Encryptor
import unnamed.UrlProvider

/** Same scheme, host and port; used to keep the common parameters on the service's own origin. */
internal fun isSameOrigin(url: String, base: String): Boolean {
    return try {
        val target = URI(url)
        val origin = URI(base)
        target.host != null &&
            target.scheme.equals(origin.scheme, ignoreCase = true) &&
            target.host.equals(origin.host, ignoreCase = true) &&
            target.port == origin.port
    } catch (e: Exception) {
        false
    }
}

/**
 * dataKey is used twice: as input to ParamsProvider.build and as the encryption key in
 * reportEncryptedEvent.
 */
class LuWanRequestNetData(private val gameAppId: String, private val dataKey: String) {
    /**
     * This scope is used only to hop back to Dispatchers.Main before invoking callbacks.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Lazy evaluation fixes the domain on first use, so later changes to isPayEnabled do not
     * affect this instance.
     */
    private val businessDomain: String by lazy {
        if (GameBusinessSdk.isPayEnabled()) "https://test.whaleunique.com" else "https://service.whaleunique.com"
    }

    private fun joinUrl(base: String, path: String): String {
        return if (path.startsWith("/")) "$base$path" else "$base/$path"
    }

    /**
     * Unlike the generic methods, this adds the common parameters without an origin check, even
     * for absolute URLs. A null cb makes the call fire-and-forget.
     */
    private fun sendRequest(url: String, params: JSONObject, cb: JsCallback?) {
        val commonParams = ParamsProvider.build(gameAppId, dataKey)
        val baseUrl = businessDomain
        // Any URL beginning with "http", which includes "https", is used as given. Everything else
        // is joined onto businessDomain.
        val finalUrl = if (url.startsWith("http")) url else joinUrl(baseUrl, url)
        GameNetSdk.post(finalUrl, params, commonParams, object : GameNetSdk.Callback {
            override fun onError(result: GameNetSdk.Response) {
                // Errors and successes are delivered in the same shape, so receivers must tell
                // them apart by code and msg.
                scope.launch(Dispatchers.Main) {
                    val jsonObj = JSONObject()
                    jsonObj.put("body", result.body)
                    jsonObj.put("code", result.code)
                    jsonObj.put("msg", result.msg)
                    cb?.callback(jsonObj)
                }
            }

            override fun onResponse(result: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) {
                    val jsonObj = JSONObject()
                    jsonObj.put("body", result.body)
                    jsonObj.put("code", result.code)
                    jsonObj.put("msg", result.msg)
                    cb?.callback(jsonObj)
                }
            }
        })
    }

    private fun postEncryptLog(params: JSONObject, cb: JsCallback? = null) {
      val url = "/whale-game-ad/log/encrypt/yema"
      sendRequest(url, params, cb)
    }

    private fun postStatisticsLog(params: JSONObject, cb: JsCallback? = null) {
        val url= "/whale-game-statistics/log"
        sendRequest(url, params, cb)
    }




    /**
     * A missing "url" gives "" from optString, which joins to base + "/". A missing "param"
     * becomes an empty object.
     */
    fun getRequest(json: JSONObject, callback: JsCallback) {
        val url = json.optString("url")
        val params = json.optJSONObject("param") ?: JSONObject()
        val baseUrl = businessDomain

        val finalUrl = if (url.startsWith("http")) url else joinUrl(baseUrl, url)
        val commonParams = if (isSameOrigin(finalUrl, baseUrl)) ParamsProvider.build(gameAppId, dataKey) else JSONObject()
        GameNetSdk.get(finalUrl, params, commonParams, object : GameNetSdk.Callback {
            override fun onError(result: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) {
                    val jsonObj = JSONObject()
                    jsonObj.put("body", result.body)
                    jsonObj.put("code", result.code)
                    jsonObj.put("msg", result.msg)
                    callback.callback(jsonObj)
                }
            }

            override fun onResponse(result: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) {
                    val jsonObj = JSONObject()
                    jsonObj.put("body", result.body)
                    jsonObj.put("code", result.code)
                    jsonObj.put("msg", result.msg)
                    callback.callback(jsonObj)
                }
            }
        })
    }

    /**
     * The request carries no body fields, only the common parameters.
     */
    fun activateUser(cb: JsCallback? = null) {
        val url = "/whale-game-user/activation/activate/every"
        sendRequest(url, JSONObject(), cb)
    }

    /**
     * loginResult starts at status 0 and is handed to the chosen follow-up callback, which may
     * overwrite status. Every early exit reports status 0 unchanged.
     */
    fun checkAndLogin(
        unionId: String,
        nickname: String,
        openid: String,
        iconUrl: String,
        callback: JsCallback
    ) {
        val loginResult = JSONObject()
        loginResult.put("status", 0)
        loginResult.put("nickname", nickname)
        loginResult.put("iconurl", iconUrl)
        checkUsers(openid, object : JsCallback {
            override fun callback(jsonObject: JSONObject) {
                val body = jsonObject.optString("body")
                if (!body.isNullOrBlank()) {
                    // A body that is not JSON, or that has no "data" object, falls through to the
                    // status-0 reply below.
                    val data = try {
                        JSONObject(body).optJSONObject("data")
                    } catch (e: Exception) {
                        null
                    }
                    if (data != null) {
                        val isManyUser = data.optInt("isManyUser", 0)
                        // Only the value 1 selects the multi-user path, which switches using the
                        // first account's token. A missing field or any other value takes the
                        // single-user login.
                        if (isManyUser == 1) {
                            val userBalanceVoList = data.optJSONArray("userBalanceVoList")
                            val changeToken = userBalanceVoList.getJSONObject(0).optString("token")
                            selectUser(changeToken, openid, ManyUserLoginCallback(loginResult, callback))
                        } else {
                            // unionId is sent to loginUser as wxUnionid.
                            loginUser(iconUrl, nickname, openid, unionId, SingleUserLoginCallback(loginResult, callback))
                        }
                    } else {
                        callback.callback(loginResult)
                    }
                } else {
                    callback.callback(loginResult)
                }
            }
        })
    }

    fun checkUsers(wxOpenid: String, callback: JsCallback) {
        val url = "/whale-game-user/login/checkUsers"
        val params = JSONObject()
        params.put("wxOpenid", wxOpenid)
        sendRequest(url, params, callback)
    }

    fun loginUser(wxAvatarUrl: String, wxNickName: String, wxOpenid: String, wxUnionid: String, callback: JsCallback) {
        val url = "/whale-game-user/login/loginUser"
        val params = JSONObject()
        // loginType is fixed at 1 for this login.
        params.put("loginType", 1)
        params.put("wxAvatarUrl", wxAvatarUrl)
        params.put("wxNickName", wxNickName)
        params.put("wxOpenid", wxOpenid)
        params.put("wxUnionid", wxUnionid)
        sendRequest(url, params, callback)
    }

    /**
     * This works like getRequest but uses POST, with the same origin rule for common parameters
     * against businessDomain.
     */
    fun postLuwanRequest(json: JSONObject, callback: JsCallback) {
        val url = json.optString("url")
        val params = json.optJSONObject("param") ?: JSONObject()
        val baseUrl = businessDomain
        val finalUrl = if (url.startsWith("http")) url else joinUrl(baseUrl, url)
        val commonParams = if (isSameOrigin(finalUrl, baseUrl)) ParamsProvider.build(gameAppId, dataKey) else JSONObject()
        GameNetSdk.post(finalUrl, params, commonParams, object : GameNetSdk.Callback {
            override fun onError(result: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) {
                    val jsonObj = JSONObject()
                    jsonObj.put("body", result.body)
                    jsonObj.put("code", result.code)
                    jsonObj.put("msg", result.msg)
                    callback.callback(jsonObj)
                }
            }

            override fun onResponse(result: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) {
                    val jsonObj = JSONObject()
                    jsonObj.put("body", result.body)
                    jsonObj.put("code", result.code)
                    jsonObj.put("msg", result.msg)
                    callback.callback(jsonObj)
                }
            }
        })
    }

    fun postRequest(json: JSONObject, callback: JsCallback) {
        val url = json.optString("url")
        val params = json.optJSONObject("param")
        // The base here comes from UrlProvider rather than businessDomain, so both relative
        // joining and the origin check use that base.
        val baseUrl = UrlProvider.getBaseUrl()
        val finalUrl = if (url.startsWith("http")) url else joinUrl(baseUrl, url)
        // request params are merged into the common params
        val baseParams = if (isSameOrigin(finalUrl, baseUrl)) ParamsProvider.build(gameAppId, dataKey) else JSONObject()
        val reqParams = baseParams.apply {
            // put overwrites existing keys, so request params win over common ones. For example,
            // common {a:1} with param {a:2,b:3} gives {a:2,b:3}. A null param leaves only the
            // common parameters.
            params?.keys()?.forEach { key -> put(key, params[key]) }
        }
        // postDirect receives a single merged object instead of separate params and common params.
        GameNetSdk.postDirect(finalUrl, reqParams, object : GameNetSdk.Callback {
            override fun onError(result: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) {
                    val jsonObj = JSONObject()
                    jsonObj.put("body", result.body)
                    jsonObj.put("code", result.code)
                    jsonObj.put("msg", result.msg)
                    callback.callback(jsonObj)
                }
            }

            override fun onResponse(result: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) {
                    val jsonObj = JSONObject()
                    jsonObj.put("body", result.body)
                    jsonObj.put("code", result.code)
                    jsonObj.put("msg", result.msg)
                    callback.callback(jsonObj)
                }
            }
        })
    }

    /**
     * changeToken comes from the first entry of userBalanceVoList in checkAndLogin.
     */
    fun selectUser(changeToken: String, wxOpenid: String, callback: JsCallback) {
        val url = "/whale-game-user/login/selectUser"
        val params = JSONObject()
        params.put("changeToken", changeToken)
        params.put("wxOpenid", wxOpenid)
        sendRequest(url, params, callback)
    }

    /**
     * The body is empty, so only the common parameters are sent. cb may be null.
     */
    fun updateAttributeChannel(cb: JsCallback? = null) {
        val params = JSONObject()
        sendRequest("/whale-game-user/device/update/attributeChannel", params, cb)
    }

    /**
     * 上报事件(加密)
     *  data = { eventName, params = {} }
     */
    fun reportEncryptedEvent(eventName: String, properties: JSONObject) {
        // The payload is serialized to a string before encryption, and the ciphertext is sent as
        // "data". dataKey is passed in both key positions, and no callback is given, so the reply
        // is dropped.
        val inner = JSONObject()
        inner.put("eventName", eventName)
        inner.put("params", properties)

        val encrypted = Encryptor.getInstance().encrypt(
            inner.toString(),
            "utf-8",
            dataKey,
            dataKey
        )
        val body = JSONObject()
        body.put("data", encrypted)
        postEncryptLog(body)
    }

    /**
     * 上报统计事件
     */
    fun trackEvent(eventName: String, properties: JSONObject) {
        // Each call sends a one-element array stamped with the current epoch milliseconds.
        // Properties go under "parameters", not "params" as in the encrypted report.
        val inner = JSONObject()
        inner.put("eventName", eventName)
        inner.put("parameters", properties)
        inner.put("time", System.currentTimeMillis())

        val dataArray = JSONArray()
        dataArray.put(inner)

        val body = JSONObject()
        body.put("data", dataArray)
        postStatisticsLog(body)
    }

    /**
     * 上报初始化事件
     */
    fun reportInit(superProperties: JSONObject) {
        val inner = JSONObject()
        // is_refresh is set before the copy, so a superProperties entry named is_refresh overrides
        // false.
        inner.put("is_refresh", false)
        superProperties.keys().forEach { key -> inner.put(key, superProperties[key]) }
        trackEvent("WhaleInit", inner)
    }

    /**
     * This reads "result.status" from the selectUser reply, defaulting to 0, and writes it into
     * the shared loginResult. An unparsable or blank body leaves the status as it was. jsCallback
     * is invoked exactly once either way.
     */
    class ManyUserLoginCallback(private val loginResult: JSONObject, private val jsCallback: JsCallback) : JsCallback {
        override fun callback(jsonObject: JSONObject) {
            val body = jsonObject.optString("body")
            if (!body.isNullOrBlank()) {
                val result = try {
                    JSONObject(body).optJSONObject("result")
                } catch (e: Exception) {
                    null
                }
                if (result != null) {
                    val status = result.optInt("status", 0)
                    loginResult.put("status", status)
                }
            }
            jsCallback.callback(loginResult)
        }
    }

    /**
     * This follows the same parsing and status rule as ManyUserLoginCallback, applied to the
     * loginUser reply.
     */
    class SingleUserLoginCallback(private val loginResult: JSONObject, private val jsCallback: JsCallback) : JsCallback {
        override fun callback(jsonObject: JSONObject) {
            val body = jsonObject.optString("body")
            if (!body.isNullOrBlank()) {
                val result = try {
                    JSONObject(body).optJSONObject("result")
                } catch (e: Exception) {
                    null
                }
                if (result != null) {
                    val status = result.optInt("status", 0)
                    loginResult.put("status", status)
                }
            }
            jsCallback.callback(loginResult)
        }
    }
}
