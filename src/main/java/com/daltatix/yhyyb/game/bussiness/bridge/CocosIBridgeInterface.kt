/*
 * Declares the calls that the Cocos JS side can make into the Android host. Arguments arrive as a
 * JSONObject. Boolean, Int and String returns give a direct answer to the caller. The two calls
 * ReqUserInfo and requestCalendarPermission instead take a CocosCompletionHandler to answer later.
 * Three calls, createRequestHeaderStr, getAppName and getAdheadString, take no arguments.
 * ReqUserInfo, isAppInstall, justActivityType, isAppDownloading and updateHealthValue accept a
 * null JSONObject, so implementations of those must handle a missing argument. Every member except
 * updateHealthValue is abstract and must be written by each implementer.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject

/**
 * JS 与 Android 通信协议接口
 */
interface CocosIBridgeInterface {

    /**
     * 禁用或启用 OnBackPressed 监听
     */
    fun enableOnBackpressed(params: JSONObject)

    /**
     * 打开 SceneSdk 页面
     */
    fun launchSceneSdkPage(params: JSONObject)

    /**
     * 是否首次启动关闭了
     */
    fun isStartClosed(params: JSONObject): Boolean


    /**
     * 创建 HTTP 请求头的 sign
     */
    fun createRequestHeaderStr(): String

    /**
     * 对请求体签名
     */
    fun signRequestBody(params: JSONObject): String

    /**
     * 获取顶部偏移量（安全区域）
     */
    fun getLiuHaiHeight(params: JSONObject): Int

    /**
     * 获取底部偏移量（安全区域）
     */
    fun getBottomBannerHeight(params: JSONObject): Int

    /**
     * 请求给后台游戏用户信息
     */
    fun ReqUserInfo(param: JSONObject?, callback: CocosCompletionHandler)

    /**
     * 请求取消注销账号
     */
    fun cancelAccount(params: JSONObject)

    /**
     * 打开系统通知设置
     */
    fun startNotificationSetting(jsonObject: JSONObject)


    /**
     * 重试获取 token
     */
    fun retryToken(jsonObject: JSONObject)

    /**
     * 分享
     */
    fun showSharePage(jsonObject: JSONObject)

    /**
     * 判断通知权限 是否允许
     */
    fun isNotificationEnabled(jsonObject: JSONObject): Boolean

    /**
     * 是否测试服
     */
    fun isTestServer(params: JSONObject): Boolean

    /**
     * 弹出用户隐私政策
     */
    fun showPrivacyPolicy(params: JSONObject)

    /**
     * 弹出用户协议
     */
    fun showUserProtocol(params: JSONObject)

    /**
     * 获取应用名称
     */
    fun getAppName(): String

    /**
     * 获取广告请求头字符串
     */
    fun getAdheadString(): String

    /**
     * 记录日志
     */
    fun recordLog(params: JSONObject)

    /**
     * 震动
     */
    fun vibrate(params: JSONObject)

    /**
     * 申请日历权限
     */
    fun requestCalendarPermission(
        param: JSONObject,
        callback: CocosCompletionHandler
    )

    /**
     * 查询日历权限
     */
    fun isCalendarPermissionGranted(param: JSONObject): Boolean

    /**
     * 添加提醒
     */
    fun addCalendarRemind(param: JSONObject)

    /**
     * 删除提醒
     */
    fun deleteCalendarRemind(param: JSONObject)

    /**
     * 退出游戏
     */
    fun exitGame(params: JSONObject)

    /**
     * 在线超时后，退出游戏程序
     */
    fun exitGameForOnlineOverHour(params: JSONObject)

    /**
     * 加载底部Banner广告
     */
    fun loadBannerAdView(params: JSONObject)

    /**
     * 显示底部Banner广告
     */
    fun showBannerAdView(params: JSONObject)

    /**
     * 隐藏底部Banner广告
     */
    fun hideBannerAdView(params: JSONObject)

    /**
     * 提现规则
     */
    fun showWithdrawRule(params: JSONObject)

    /**
     * 通知配置
     */
    fun notifyConfig(params: JSONObject)

    /**
     * 更新签到红点
     */
    fun updateSignInStatus(params: JSONObject)

    /**
     * 执行下载任务
     */
    fun executeDownloadTask(params: JSONObject)

    /**
     * Like the other Unit-returning calls, this gives the JS side no direct result. It has no
     * default body, unlike updateHealthValue, so every implementation must provide one.
     */
    fun setKeyIsEnergyFull(params: JSONObject)

    /**
     * 判断App是否安装
     */
    fun isAppInstall(params: JSONObject?): Boolean

    /**
     * 判断活动类型
     */
    fun justActivityType(params: JSONObject?): Int

    /**
     * 判断App是否正在下载
     */
    fun isAppDownloading(params: JSONObject?): Boolean

    /**
     * 判断网络是否连接
     */
    fun isNetworkConnected(params: JSONObject): Boolean

    /**
     * 判断隐私协议是否勾选
     */
    fun isPrivacyAgree(params: JSONObject): Boolean

    /**
     * 下载apk 执行安装
     */
    fun downloadNewVersionApk(params: JSONObject)

    /**
     * 修改游戏数据本地缓存文件
     */
    fun modifyDataFile(params: JSONObject)

    /**
     * 跳转到新成语答题
     */
    fun toNewIdiomAnswer(params: JSONObject)

    /**
     * 设置震动
     */
    fun setVibrator(params: JSONObject)

    /**
     * 显示客服页面
     */
    fun showCustomerService(params: JSONObject)

    /**
     * 加载横幅广告(中台)
     */
    fun loadBannerAd(params: JSONObject)

    /**
     * 设置中台健康值
     */
    fun updateHealthValue(params: JSONObject?) {}
}
