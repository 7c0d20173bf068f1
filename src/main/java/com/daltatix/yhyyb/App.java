/*
 * Application start-up, run once per process before any component. Storage and utilities come
 * first. Next the ad SDK's net mode is read from the stored switch and implementations are
 * registered in ServiceLocator by interface name. Last the ad SDK, analytics and the game SDK
 * start, in that order.
 */
package com.daltatix.yhyyb;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk;
import com.tencent.mmkv.MMKV;

import unnamed.ActivityLauncher;
import unnamed.AnalyticsManager;
import unnamed.BackgroundManager;
import unnamed.EmbedGameManager;
import unnamed.GameBusinessConfig;
import unnamed.LoginModule;
import unnamed.PrivacyPageListener;
import unnamed.SceneAdSdk;
import unnamed.SdkInitHelper;
import unnamed.ServiceLocator;
import unnamed.UserStatus;
import unnamed.WxLoginModule;

/**
 * Sets up what the app's code expects before any screen runs: the stores, the utilities, the
 * app's own services (WeChat sign-in, agreement pages), the ad SDK and the game container with
 * the app as its host.
 */
public class App extends Application {
    /** Net mode the ad SDK is configured with: 1 the official servers, 0 the test ones. */
    private static final int NET_MODE_OFFICIAL = 1;
    private static final int NET_MODE_TEST = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV and the utility library are set up first, ahead of every other call here.
        MMKV.initialize(this);
        Utils.init(this);
        // The debug screen's host switch is stored and read here at the next start.
        int netMode = UserStatus.getInstance().getNetMode(false) ? NET_MODE_TEST : NET_MODE_OFFICIAL;
        // init gets netMode 0 when getNetMode(false) returns true, and 1 otherwise.
        BackgroundManager.getInstance().init(this, netMode, false);
        // Each implementation class is keyed by its interface's canonical name, so lookups have to
        // use that same getCanonicalName string.
        ServiceLocator.register(LoginModule.class.getCanonicalName(), WxLoginModule.class);
        ServiceLocator.register(PrivacyPageListener.class.getCanonicalName(), ActivityLauncher.class);
        SceneAdSdk.initSdk(this, SdkInitHelper.buildConfig(this));
        // Analytics reads the initialised SDK (channel, version, device) for its super properties.
        AnalyticsManager.getInstance().init(this, null);
        GameBusinessSdk.INSTANCE.init(this, new GameBusinessConfig().setNotification(EmbedGameManager.getInstance()));
    }
}
