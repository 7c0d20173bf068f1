/*
 * Holds the process-wide setup and settings for the game business layer as one shared singleton.
 * init stores the Application and then, only in the main process, the config. It then sets up
 * event tracking, the network SDK, MMKV storage and, on a main-thread coroutine, the X5 web
 * kernel, each guarded by its own flag. Until a config is stored, the getters fall back to empty
 * strings, 0, false or null, and the setters do nothing. It also forwards game launches to
 * GameContainerController and passes dialog show and dismiss events to registered listeners.
 */
package com.daltatix.yhyyb.game.bussiness.api

import android.app.Application
import androidx.annotation.MainThread
import com.relax.game.utils.net.GameNetSdk
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.utils.TbsLog
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppHelper
import unnamed.DialogNotification
import unnamed.EventTracker2
import unnamed.GameBusinessConfig
import unnamed.GameBusinessNotification
import unnamed.Logger
import unnamed.MmkvLog
import unnamed.ReportManager

object GameBusinessSdk {
    /**
     * Returns the object itself, so GameBusinessSdk.instance and GameBusinessSdk share one state.
     */
    val instance: GameBusinessSdk get() = this
    private var netInitialized: Boolean = false
    private var mmkvInitialized: Boolean = false

    private var gameBusinessConfig: GameBusinessConfig? = null

    /**
     * Set only after a full main-process init; other processes return early without setting it.
     */
    private var initialized: Boolean = false

    // 主线程 scope（Dispatchers.Main = 主线程）
    private val scope = CoroutineScope(Dispatchers.Main)

    // --- channelId 相关 ---
    private var channelId: String = "63"
    /**
     * channelId is kept here, not in the config, so it can be read and changed before init.
     */
    fun getChannelId(): String = channelId
    fun setChannelId(id: String) {
        channelId = id
    }

    fun getAccountId() : String {
        return gameBusinessConfig?.getAccountId() ?: ""
    }

    fun getEnvironment() : Int {
        return gameBusinessConfig?.getEnvironment() ?: 0
    }

    fun getSdkKey() : String {
        return gameBusinessConfig?.getSdkKey() ?: ""
    }

    fun isEnabled(): Boolean {
        return gameBusinessConfig?.isEnabled() ?: false
    }

    fun isLoginEnabled(): Boolean {
        return gameBusinessConfig?.isLoginEnabled() ?: false
    }

    fun isAdEnabled(): Boolean {
        return gameBusinessConfig?.isAdEnabled() ?: false
    }

    fun isPayEnabled(): Boolean {
        return gameBusinessConfig?.isPayEnabled() ?: false
    }

    fun getActivityChannel(): String {
        // Without a config this falls back to AppHelper rather than to an empty string.
        return gameBusinessConfig?.getActivityChannel() ?: AppHelper.getActivityChannel()
    }

    fun setActivityChannel( activityChannel: String, activityChannelFlag : Boolean) {
        // Before init both calls are skipped silently, because the config is null.
        gameBusinessConfig?.setActivityChannel(activityChannel)
        gameBusinessConfig?.setActivityChannelFlag(activityChannelFlag)
    }

    fun getNotification(): GameBusinessNotification? {
        return gameBusinessConfig?.getNotification()
    }

    fun setNotification(gameBusinessNotification: GameBusinessNotification) {
        gameBusinessConfig?.setNotification(gameBusinessNotification)
    }

    /**
     * Assigned on every init call, even in non-main processes; initMmkv and initX5 read it, and
     * reading it before init throws.
     */
    lateinit var application: Application

    private var preloadAdCalled = false

    fun preloadAd() {
        if (preloadAdCalled) {
            Logger.log("已调用过中台preloadAd，去重")
            return
        }

        getNotification()?.let {
            it.preloadAd()
            // The flag is set only when a notification exists, so calls made before one is
            // registered are not counted.
            preloadAdCalled = true
            Logger.log("调用中台preloadAd")
        }
    }

    fun openGame(gameAppId: String, gameAppName: String) {
        GameContainerController.instance.startGameActivity(gameAppId, gameAppName)
    }
    /**
     * 游戏测试入口
     */
    fun openGameTest(gameAppId: String, gameAppName: String, gameTestUrl: String) {
        GameContainerController.instance.startGameTestActivity(gameAppId, gameAppName, gameTestUrl)
    }

    fun init(
        application: Application,
        gameBusinessConfig: GameBusinessConfig
    ) {
        // A repeat call after a full init returns before touching any state.
        if (initialized) {
            return
        }
        GameBusinessSdk.application = application
        // Other processes keep a null config, so every getter there returns its fallback.
        if (!AppHelper.isMainProcess(application)) {
            return
        }
        // Must be assigned before initNetSdk, which reads isEnabled() from this config.
        this.gameBusinessConfig = gameBusinessConfig

        initStorage()
        initNetSdk()
        initMmkv()
        // X5内核初始化
        launchInitX5()

        initialized = true
    }

    private fun initStorage() {
        if (!storageInitialized) {
            EventTracker2.apply {
                init(application)
                start(application)
            }
            storageInitialized = true
        }
    }

    private var storageInitialized = false

    private fun initNetSdk() {
        if (netInitialized) return
        // The network SDK is enabled from the config, while its logging is always switched on.
        GameNetSdk.Config().setEnabled(GameBusinessSdk.isEnabled()).setLogEnabled(true).apply {
            GameNetSdk.init(this)
        }

        netInitialized = true
    }

    private fun initMmkv() {
        if (!mmkvInitialized) {
            val rootDir = MMKV.initialize(application)
            MmkvLog.debug("MMKV_root_dir：$rootDir")
            mmkvInitialized = true
        }
    }

    private fun launchInitX5() {
        // scope runs on Dispatchers.Main, so X5 setup happens after init returns, not inside it.
        scope.launch {
            initX5()
        }
    }

    /**
     * 初始化腾讯 X5 内核
     */
    private var x5Initialized = false

    private fun initX5() {
        if (x5Initialized) return
        TbsLog.setWriteLogJIT(false)
        // If the core is already up, this returns without setting x5Initialized, so later calls
        // check again.
        if (QbSdk.isTbsCoreInited()) return

        val map = linkedMapOf<String, Any>().apply {
            put("use_speedy_classloader", true)
            put("use_dexloader_service", true)
        }
        // The TBS settings must be applied before initX5Environment starts the kernel.
        QbSdk.initTbsSettings(map)
        QbSdk.initX5Environment(application, X5InitCallback())
        x5Initialized = true
    }

    /**
     * The callback only logs, and it reports success only when view init finished with true.
     */
    class X5InitCallback : QbSdk.PreInitCallback {
        override fun onViewInitFinished(p0: Boolean) {
            Logger.logTag("x5", "onViewInitFinished:$p0")
            if (p0) {
                ReportManager.report("x5内核初始化成功")
            }
        }

        override fun onCoreInitFinished() {
            Logger.logTag("x5", "onCoreInitFinished")
        }
    }

    private val dialogNotifications: MutableList<DialogNotification> = ArrayList()

    // 保证在主线程调用
    @MainThread
    fun addDialogNotification(notification: DialogNotification) {
        dialogNotifications += notification
    }

    @MainThread
    fun removeDialogNotification(notification: DialogNotification) {
        dialogNotifications.remove(notification)
    }

    @MainThread
    fun notifyDialogShow(showTag: String) {
        // The list is iterated directly, so a listener must not add or remove listeners inside its
        // callback.
        dialogNotifications.forEach { it.onDialogShow(showTag) }
    }

    @MainThread
    fun notifyDialogDismiss(showTag: String) {
        dialogNotifications.forEach { it.onDialogDismiss(showTag) }
    }

}
