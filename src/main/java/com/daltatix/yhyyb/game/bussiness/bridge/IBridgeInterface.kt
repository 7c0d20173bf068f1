/*
 * Declares the operations a bridge implementation must provide, and each one takes its arguments
 * as a single JSONObject. The methods come in three shapes by signature. Those that return a
 * String, Boolean or Int hand their answer back directly. Those that take a JsCallback pass their
 * result to that callback instead. Those that return Unit without a callback give nothing back to
 * the caller. A caller can tell how to read a result from the signature alone, and an
 * implementation must keep to the shape each method declares.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.JsCallback

/**
 * Every member is abstract, so an implementing class must define all of them, including both
 * preloadAd overloads. The interface holds no state and fixes no call order.
 */
interface IBridgeInterface {
    fun getIngotWithdrawHomeInfo(json: JSONObject, jsCallback: JsCallback)
    fun ingotWithdraw(json: JSONObject, jsCallback: JsCallback)
    fun getWithdrawRecord(json: JSONObject, jsCallback: JsCallback)
    fun withdraw(json: JSONObject, jsCallback: JsCallback)
    fun withdrawAll(json: JSONObject, jsCallback: JsCallback)
    fun getWithdrawHomeInfo(json: JSONObject, jsCallback: JsCallback)
    /**
     * Unlike most of its neighbours, it returns its value directly rather than through a
     * JsCallback, so an implementation must have the String ready before returning.
     */
    fun getHost(json: JSONObject): String
    /**
     * It takes no JsCallback, so the caller gets no result or failure report from this call;
     * queryBackupData below is the member that does take one.
     */
    fun backupUserData(json: JSONObject)
    fun queryBackupData(json: JSONObject, jsCallback: JsCallback)
    fun getSystemConfig(json: JSONObject, jsCallback: JsCallback)

    fun getUserCoin(json: JSONObject, jsCallback: JsCallback)

    fun modifyUserCoin(json: JSONObject, jsCallback: JsCallback)

    fun syncTask(json: JSONObject, jsCallback: JsCallback)

    fun getReward(json: JSONObject, jsCallback: JsCallback)

    fun getCommonFilter(json: JSONObject, jsCallback: JsCallback)

    fun getHttp(json: JSONObject, jsCallback: JsCallback)

    fun postHttp(json: JSONObject, jsCallback: JsCallback)

    fun handleEvent(json: JSONObject, jsCallback: JsCallback)


    fun getAchievementTask(json: JSONObject, jsCallback: JsCallback)

    fun getDailyTask(json: JSONObject, jsCallback: JsCallback)

    fun reload(json: JSONObject)

    fun setH5Version(json: JSONObject)

    fun setUserGenderVideoType(json: JSONObject)

    fun setUserAgeVideoType(json: JSONObject)

    fun setVideoQuestionListener(json: JSONObject, jsCallback: JsCallback)

    fun playLastVideo(json: JSONObject)

    fun playNextVideo(json: JSONObject)

    fun pauseVideo(json: JSONObject)

    fun resumeVideo(json: JSONObject)

    /**
     * It answers synchronously with a Boolean, as isTest, isPrivacyAgree, isWechatInstall,
     * isAdShield and isAliPayInstall also do. By contrast, isWechatBind and isAliPayBind report
     * through their JsCallback.
     */
    fun isDebug(json: JSONObject): Boolean

    fun isTest(json: JSONObject): Boolean

    fun isPrivacyAgree(json: JSONObject): Boolean

    fun getCpBallAction(json: JSONObject, jsCallback: JsCallback)

    fun isWechatInstall(json: JSONObject): Boolean

    fun reportAnswer(json: JSONObject)

    fun getCpBallIndex(json: JSONObject, jsCallback: JsCallback)

    fun getPheadString(json: JSONObject): String

    fun getCourtyardBuildInfo(json: JSONObject, jsCallback: JsCallback)

    fun uploadGameAction(json: JSONObject)

    fun bindAliPay(json: JSONObject, jsCallback: JsCallback)

    fun bindWechat(json: JSONObject, jsCallback: JsCallback)

    fun isWechatBind(json: JSONObject, jsCallback: JsCallback)

    fun isAliPayBind(json: JSONObject, jsCallback: JsCallback)

    fun isAliPayInstall(json: JSONObject): Boolean

    fun checkAntiAddictionPage(json: JSONObject, jsCallback: JsCallback)

    fun launchFeedbackPage(json: JSONObject)

    fun launchH5Page(json: JSONObject)

    fun launchSdkSettingPage(json: JSONObject)

    fun launchPrivacyPolicy(json: JSONObject)

    fun launchUserProtocol(json: JSONObject)

    fun getGameHomeInfo(json: JSONObject, jsCallback: JsCallback)

    fun track(json: JSONObject)

    fun onGameBegin(json: JSONObject)

    fun getUserInfo(json: JSONObject, jsCallback: JsCallback)

    fun getProductConfig(json: JSONObject, jsCallback: JsCallback)

    fun showDaoliangPage(json: JSONObject)

    fun getStatusBarHeight(json: JSONObject): Int

    fun getNotchHeight(json: JSONObject): Int

    fun toast(json: JSONObject)

    fun vibrator(json: JSONObject)

    fun spToPx(json: JSONObject): Int

    fun dpToPx(json: JSONObject): Int

    fun copyToClipboard(json: JSONObject)

    fun getClipboardText(json: JSONObject): String

    fun getDeviceId(json: JSONObject): String

    fun getNetworkState(json: JSONObject): String

    fun getScreenResolution(json: JSONObject): String

    fun downloadFile(json: JSONObject, jsCallback: JsCallback)

    fun triggerBehavior(json: JSONObject)

    fun downloadApp(json: JSONObject, jsCallback: JsCallback)

    fun showNoNetworkDialog(json: JSONObject)

    /**
     * saveSpData, removeSpData and clearSpData return nothing and take no callback, so getSpData
     * is the only one of the four that yields a value, as a String returned directly.
     */
    fun saveSpData(json: JSONObject)

    fun removeSpData(json: JSONObject)

    fun getSpData(json: JSONObject): String

    fun clearSpData(json: JSONObject)

    fun logcat(json: JSONObject)

    fun configPush(json: JSONObject)

    fun logout(json: JSONObject)

    fun loadAd(json: JSONObject, jsCallback: JsCallback)

    fun isAdShield(json: JSONObject): Boolean

    fun loadAdView(json: JSONObject, jsCallback: JsCallback)

    fun showAdView(json: JSONObject)

    fun hideAdView(json: JSONObject)

    fun showAd(json: JSONObject)

    fun showVideoView(json: JSONObject)

    fun hideVideoView(json: JSONObject)

    fun preloadAd(json: JSONObject)

    /**
     * Overloads the preloadAd above by adding a JsCallback. An implementation must define both,
     * and the overload a caller picks decides whether any result comes back.
     */
    fun preloadAd(json: JSONObject, jsCallback: JsCallback)

    fun preloadBidAd(json: JSONObject)

    fun loadBidAd(json: JSONObject, jsCallback: JsCallback)

    fun registerPublicProperties(json: JSONObject)

    fun exitPage(json: JSONObject)

    fun finishGameLaunch(json: JSONObject)

    fun takeOverBackpressed(json: JSONObject)

    fun openWanzhuanWithdraw(json: JSONObject)

    fun getLotteryWithdrawInfo(json: JSONObject, jsCallback: JsCallback)
}
