/*
 * Connects a mini game's JavaScript calls to native login, networking, tracking and ad reporting,
 * as a subclass of BaseGameAdController. Most network and report work goes through one
 * LuWanRequestNetData built from the app id and encryption key. A lazily built set of public
 * properties is merged into each event that passes through sendTrackEvent. resetState drives the
 * startup sequence: an init report, an optional attribution upload, then device activation. WeChat
 * login goes through the SDK notification hook and then binds the account through requestData
 * before answering JavaScript, and many bridge calls are left empty and answer nothing.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import com.google.gson.Gson
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.json.JSONException
import org.json.JSONObject
import unnamed.BaseGameAdController
import unnamed.CommonHeadUtil
import unnamed.ConfigManager
import unnamed.EventTracker2
import unnamed.GameRequest
import unnamed.JsCallback
import unnamed.LoginCallback2
import unnamed.LoginResponse
import unnamed.Logger
import unnamed.ReportManager
import unnamed.ShowingAdInfo
import unnamed.UserIdProvider

class LuWanInsideGameBridge(gameRequest: GameRequest, callback: BaseGameAdController.ArpuThresholdCallback) :
    BaseGameAdController(gameRequest, callback) {

    /**
     * Built once per bridge from the game's app id. A missing encryptionKey becomes "" rather
     * than null.
     */
    private val requestData: LuWanRequestNetData = LuWanRequestNetData(this.gameRequest.gameAppId, this.gameRequest.gameDetail?.encryptionKey ?: "")

    /**
     * Built on first read and reused after that. If a put throws JSONException, the error is
     * printed and the object keeps the keys added before it, so events may carry a partial set.
     */
    private val publicProperties = lazy {
        JSONObject().apply {
            try {
                put("prd_id", this@LuWanInsideGameBridge.gameRequest.gameAppId)
                put("app_version_code", GameBusinessSdk.instance.getEnvironment())
                put("activity_channel", GameBusinessSdk.instance.getActivityChannel())
                put("cur_channel", UserIdProvider.getCurChannel(GameBusinessSdk.instance.application, GameBusinessSdk.instance.getChannelId()))
                put("pkg_name",GameBusinessSdk.instance.application.packageName)
                put("sdk_version", 30164)
                put("sdk_version_name", "3.1.6.4")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each read returns the same JSONObject instance, so a change made to it would reach all later
     * events.
     */
    private val trackPublicProperties
        get() = publicProperties.value

    /**
     * failed_reason is added only on failure, so a success event carries a single property.
     */
    private fun reportWechatAuthorization(isSuccess: Boolean, failedReason: String = "") {
        val properties = JSONObject().apply {
            put("wechat_authorization", if (isSuccess) "success" else "fail")
            if (!isSuccess){
                put("failed_reason", failedReason)
            }
        }
        ReportManager.reportEvent("wechat_authorization", properties)
    }

    override fun loginWechat(jsonObject: JSONObject, callback: JsCallback) {
        val result = JSONObject()

        // Without WeChat the call answers at once with status 0 and never asks the host to log in.
        if (!isWechatInstalled()) {
            result.put("status", 0)
            callback.callback(result)
            reportWechatAuthorization(isSuccess = false, failedReason = "未安装微信")
            return
        }

        // If getNotification() returns null, no login is requested and callback is not invoked for
        // this call.
        GameBusinessSdk.instance.getNotification()?.requestWechatLogin(object : LoginCallback2 {
            override fun onSuccess(data: LoginResponse) {
                // The host's WeChat profile is bound on the business server before JavaScript
                // hears back; status comes from that bind result and defaults to 0 when absent.
                requestData.checkAndLogin(
                    unionId = data.unionId,
                    nickname = data.nickName,
                    openid = data.openId,
                    iconUrl = data.headImg,
                ) { loginResult ->
                    val status = loginResult.optInt("status", 0)
                    // Profile fields are sent whatever the status, so a status of 0 still carries
                    // nickname, iconurl and openid.
                    result.put("status", status)
                    result.put("nickname", data.nickName)
                    result.put("iconurl", data.headImg)
                    result.put("openid", data.openId)
                    callback.callback(result)
                    if (status == 1) {
                        reportWechatAuthorization(isSuccess = true, failedReason = "")
                    } else {
                        reportWechatAuthorization(isSuccess = false, failedReason = "业务服务绑定失败")
                    }
                }
            }

            // A host login failure passes its message straight through as failed_reason.
            override fun onFailed(message: String) {
                result.put("status", 0)
                callback.callback(result)
                reportWechatAuthorization(isSuccess = false, failedReason = message)
            }
        })
    }

    override fun resetState() {
        // The base reset runs first, followed in order by the init report, the attribution upload
        // when ConfigManager asks for it, and device activation.
        super.resetState()
        requestData.reportInit(trackPublicProperties)

        // Attribution is marked as reported only on confirmed success, so a later resetState sends
        // it again while needReportAttribution still returns true.
        if (ConfigManager.needReportAttribution(gameRequest.gameAppId)) {
            Logger.e("小游戏归因上报服务器，appId：${gameRequest.gameAppId}")
            requestData.updateAttributeChannel {
                try {
                    val code = it.optInt("code")
                    val body = it.optString("body")
                    // Example: code 200 with body {"result":{"status":1}} marks the app; code 500,
                    // a blank body or status 0 leaves it unmarked. A body that is not valid JSON
                    // throws and is caught below.
                    if (code in 200..299 && !body.isNullOrBlank()) {
                        val result = JSONObject(body).optJSONObject("result")
                        val status = result?.optInt("status", 0) ?: 0
                        if (status == 1) {
                            ConfigManager.markAttributionReported(gameRequest.gameAppId)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        Logger.e("小游戏用户设备激活，appId：${gameRequest.gameAppId}")
        requestData.activateUser()
    }

    override fun updateUi() {
        super.updateUi()
    }

    override fun onReady() {
        super.onReady()
    }

    override fun onDestroy() {
        // Tells the host that this game exited, passing its app id and name.
        GameBusinessSdk.instance.getNotification()?.onGameExit(gameRequest.gameAppId,gameRequest.gameAppName)
    }

    override fun getState(jsonObject: JSONObject, callback: JsCallback) {
        val result = JSONObject()
        // Answers state 0 whatever the input.
        result.put("state", 0)
        callback.callback(result)
    }

    override fun getHeader(gameAppId: String, jsonObject: JSONObject): String {
        // The service field picks the header. "luwan" gets the Luwan header signed with
        // encryptionKey; any other value, including a missing field, gets the P header.
        return if (jsonObject.optString("service") == "luwan") {
            val commonHead = CommonHeadUtil.getLuwanHeader(gameRequest.gameAppId, gameRequest.gameDetail?.encryptionKey ?: "")
            Gson().toJson(commonHead)
        } else {
            val commonHead = CommonHeadUtil.getPHeader(gameRequest.gameAppId)
            Gson().toJson(commonHead)
        }
    }

    override fun sendRequest(jsonObject: JSONObject, callback: JsCallback) {
        // Only the service value "callshow" uses postRequest; any other value, including a missing
        // field, goes to postLuwanRequest.
        if (jsonObject.optString("service") == "callshow") {
            requestData.postRequest(jsonObject, callback)
        } else {
            requestData.postLuwanRequest(jsonObject, callback)
        }
    }

    override fun shareContent(jsonObject: JSONObject, callback: JsCallback) {

    }

    override fun sendTrackEvent(jsonObject: JSONObject) {
        val eventName = jsonObject.optString("eventType")
        val propertiesJson = jsonObject.optJSONObject("properties")
        // An event without a name or without a properties object is dropped without any report.
        if (!eventName.isNullOrBlank() && propertiesJson != null) {

            val publicProperties = trackPublicProperties.keys()
            while (publicProperties.hasNext()){
                val key = publicProperties.next()
                // Public keys overwrite any key of the same name sent by the game; for example, a
                // game-supplied prd_id is replaced by this bridge's app id.
                propertiesJson.put(key, trackPublicProperties[key])
            }

            // The copy is taken after the merge, so both trackers receive the public properties,
            // but EventTracker2 gets its own object, apart from whatever trackEvent does with
            // propertiesJson.
            val propertiesCopy = JSONObject(propertiesJson.toString())
            requestData.trackEvent(eventName, propertiesJson)

            EventTracker2.trackEvent(eventName, propertiesCopy, gameRequest.gameAppId, gameRequest.gameAppName)
        }
    }

    override fun onEcpmFetched(ecpm: Int) {
    }

    override fun onFeedAdLoaded(adInfo: ShowingAdInfo?) {
        super.onFeedAdLoaded(adInfo)
        // A null adInfo stops here after the base class has handled it, so reportAdEvent only
        // receives non-null info.
        adInfo ?: return
        reportAdEvent("ad_click", adInfo)
    }

    override fun onFeedAdExposed(showingAdInfo: ShowingAdInfo) {
        super.onFeedAdExposed(showingAdInfo)
        reportAdEvent("ad_show", showingAdInfo)
    }

    override fun onVideoAdLoaded(adInfo: ShowingAdInfo?) {
        super.onVideoAdLoaded(adInfo)
        // Same null guard as the feed path: the base class sees every call, but reporting needs an
        // adInfo.
        adInfo?:return
        reportAdEvent("ad_click", adInfo)
    }

    override fun onVideoAdShowing(showingAdInfo: ShowingAdInfo) {
        super.onVideoAdShowing(showingAdInfo)
        reportAdEvent("ad_show", showingAdInfo)
    }

    private fun reportAdEvent(eventName: String, adInfo: ShowingAdInfo){
        val properties = JSONObject().apply {
            put("ad_ecpm_number", adInfo.ecpm.toInt())
            put("ad_source_type", adInfo.adSourceType)
            // A placement that is not an integer string is sent as 0; for example, "102" gives 102
            // and "" gives 0.
            put("ad_placement", adInfo.adPlacement.toIntOrNull() ?: 0)
            put("ad_source_id", adInfo.adSourceId)
            put("check_same_resource", adInfo.checkSameResource)
            put("ad_source", adInfo.adSource)
        }
        // Ad events go through the encrypted report path rather than through trackEvent and its
        // public properties.
        requestData.reportEncryptedEvent(eventName, properties)
    }

    override fun getBaseUrl(jsonObject: JSONObject): String {
        return if (GameBusinessSdk.instance.isPayEnabled()) "https://test.api.example" else "https://api.example"
    }

    override fun getRequest(jsonObject: JSONObject, callback: JsCallback) {
        // GET requests are handed to requestData unchanged, together with the JS callback.
        requestData.getRequest(jsonObject, callback)
    }

    override fun isFeatureSupported(): Boolean {
        // Always false for this bridge.
        return false
    }

    // The bridge calls below are no-ops in this bridge.
    override fun showRewardVideoAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun onJsLog(jsonObject: JSONObject) {
    }

    override fun showInterstitialAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun showBannerAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun hideBannerAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun showFeedAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun hideFeedAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun preloadAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getUserInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getCoinInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun addCoin(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun onJsMessage(jsonObject: JSONObject) {
    }

    override fun withdraw(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getWithdrawInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun openWebPage(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun copyText(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun openCustomerService(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun saveImage(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getLocation(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun checkPermission(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun onJsEvent(jsonObject: JSONObject) {
    }

    override fun getDeviceInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getSignInInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun signIn(jsonObject: JSONObject, callback: JsCallback) {
    }
}
