/*
 * Implements IBridgeInterface with bodies that do nothing: each Unit method is empty, each
 * value-returning method gives a fixed default (an empty String, false or 0) whatever JSONObject
 * it receives, and each method that takes a JsCallback returns without invoking it. The class
 * keeps no fields and holds no reference to an IBridgeCallback, Context or View. Calls can
 * therefore arrive in any order, any number of times, with any payload, and none of them changes
 * state anywhere.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.JsCallback

/**
 * Because nothing here reads the JSONObject, a null-free but empty or malformed payload behaves
 * exactly like a valid one.
 */
class GameWebFragmentImpBridge : IBridgeInterface {

    override fun showNoNetworkDialog(jsonObject: JSONObject) {
    }

    override fun launchH5Page(jsonObject: JSONObject) {
    }

    override fun track(jsonObject: JSONObject) {
    }

    override fun triggerBehavior(jsonObject: JSONObject) {
    }

    override fun launchFeedbackPage(jsonObject: JSONObject) {
    }

    override fun launchSdkSettingPage(jsonObject: JSONObject) {
    }

    override fun launchUserProtocol(jsonObject: JSONObject) {
    }

    override fun launchPrivacyPolicy(jsonObject: JSONObject) {
    }

    override fun exitPage(jsonObject: JSONObject) {
    }

    override fun logcat(jsonObject: JSONObject) {
    }

    /**
     * Returns the empty String for every call, so callers that key data by device id all share the
     * same key.
     */
    override fun getDeviceId(jsonObject: JSONObject): String = ""

    override fun reload(jsonObject: JSONObject) {
    }

    /**
     * Always false, so any debug-only branch that depends on this bridge stays off.
     */
    override fun isDebug(jsonObject: JSONObject): Boolean = false

    override fun getScreenResolution(jsonObject: JSONObject): String = ""

    override fun getHost(jsonObject: JSONObject): String = ""

    override fun getPheadString(jsonObject: JSONObject): String = ""

    override fun setH5Version(jsonObject: JSONObject) {
    }

    /**
     * No density conversion takes place: a request for 16 sp still yields 0 px.
     */
    override fun spToPx(jsonObject: JSONObject): Int {
        return 0
    }

    /**
     * Same as spToPx: a request for 8 dp yields 0 px rather than a scaled value.
     */
    override fun dpToPx(jsonObject: JSONObject): Int {
        return 0
    }

    /**
     * Unlike the default IBridgeCallback.handleEvent, which passes the JSONObject straight back
     * through callback.callback, this override never calls back, so the event gets no reply at
     * all.
     */
    override fun handleEvent(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun clearSpData(jsonObject: JSONObject) {
    }

    override fun saveSpData(jsonObject: JSONObject) {
    }

    override fun getSpData(jsonObject: JSONObject): String = ""

    override fun removeSpData(jsonObject: JSONObject) {
    }

    override fun toast(jsonObject: JSONObject) {
    }

    override fun vibrator(jsonObject: JSONObject) {
    }

    override fun copyToClipboard(jsonObject: JSONObject) {
    }

    override fun getClipboardText(jsonObject: JSONObject): String = ""

    /**
     * Always false, so any code that checks this before proceeding sees consent as not given.
     */
    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean = false

    /**
     * Returns 0 for both notch and status bar height, so layouts that offset by these values get
     * no inset.
     */
    override fun getNotchHeight(jsonObject: JSONObject): Int {
        return 0
    }

    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        return 0
    }

    override fun getProductConfig(jsonObject: JSONObject, callback: JsCallback) {
    }

    /**
     * No HTTP request is issued and the callback is never invoked, for GET here and for POST
     * below.
     */
    override fun getHttp(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun postHttp(jsonObject: JSONObject, callback: JsCallback) {
    }


    override fun getSystemConfig(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun isAdShield(jsonObject: JSONObject): Boolean = false

    override fun getUserInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun registerPublicProperties(jsonObject: JSONObject) {
    }

    override fun modifyUserCoin(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getUserCoin(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun loadAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    /**
     * Both preloadAd overloads are empty; Kotlin picks one by whether a JsCallback argument is
     * supplied, and the result is the same.
     */
    override fun preloadAd(jsonObject: JSONObject) {
    }

    override fun preloadAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun loadBidAd(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun preloadBidAd(jsonObject: JSONObject) {
    }

    override fun loadAdView(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun showAdView(jsonObject: JSONObject) {
    }

    override fun hideAdView(jsonObject: JSONObject) {
    }

    override fun showAd(jsonObject: JSONObject) {
    }

    override fun setUserGenderVideoType(jsonObject: JSONObject) {
    }

    override fun setUserAgeVideoType(jsonObject: JSONObject) {
    }

    override fun setVideoQuestionListener(jsonObject: JSONObject, callback: JsCallback) {
    }

    /**
     * Reports WeChat as not installed on every call; isAliPayInstall below does the same for
     * AliPay.
     */
    override fun isWechatInstall(jsonObject: JSONObject): Boolean = false

    override fun isWechatBind(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun bindWechat(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun isAliPayInstall(jsonObject: JSONObject): Boolean = false

    override fun isAliPayBind(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun bindAliPay(jsonObject: JSONObject, callback: JsCallback) {
    }

    /**
     * Neither withdraw nor withdrawAll contacts anything or answers through the callback.
     */
    override fun withdraw(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun withdrawAll(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getWithdrawRecord(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getGameHomeInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getWithdrawHomeInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getReward(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun openWanzhuanWithdraw(jsonObject: JSONObject) {
    }

    override fun getCourtyardBuildInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun onGameBegin(jsonObject: JSONObject) {
    }

    override fun uploadGameAction(jsonObject: JSONObject) {
    }

    override fun reportAnswer(jsonObject: JSONObject) {
    }

    override fun showDaoliangPage(jsonObject: JSONObject) {
    }

    /**
     * Does not forward to IBridgeCallback.takeOverBackPressed, so back-press handling stays as it
     * was.
     */
    override fun takeOverBackpressed(jsonObject: JSONObject) {
    }

    override fun hideVideoView(jsonObject: JSONObject) {
    }

    override fun showVideoView(jsonObject: JSONObject) {
    }

    override fun pauseVideo(jsonObject: JSONObject) {
    }

    override fun resumeVideo(jsonObject: JSONObject) {
    }

    override fun playLastVideo(jsonObject: JSONObject) {
    }

    override fun playNextVideo(jsonObject: JSONObject) {
    }

    override fun getLotteryWithdrawInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    /**
     * Returns the empty String rather than any named network state.
     */
    override fun getNetworkState(jsonObject: JSONObject): String = ""


    override fun downloadApp(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun downloadFile(jsonObject: JSONObject, callback: JsCallback) {
    }

    /**
     * Always false, like isDebug.
     */
    override fun isTest(jsonObject: JSONObject): Boolean = false

    override fun backupUserData(jsonObject: JSONObject) {
    }

    /**
     * The callback is never invoked, so no backup data is ever delivered.
     */
    override fun queryBackupData(jsonObject: JSONObject, callback: JsCallback) {

    }

    override fun logout(jsonObject: JSONObject) {

    }

    override fun configPush(jsonObject: JSONObject) {

    }

    override fun syncTask(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getDailyTask(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getAchievementTask(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getCommonFilter(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getCpBallIndex(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getCpBallAction(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun checkAntiAddictionPage(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, callback: JsCallback) {
    }

    override fun ingotWithdraw(jsonObject: JSONObject, callback: JsCallback) {
    }

    /**
     * Does not reach IBridgeCallback.finishGameLaunch, so nothing is notified.
     */
    override fun finishGameLaunch(jsonObject: JSONObject) {
    }
}
