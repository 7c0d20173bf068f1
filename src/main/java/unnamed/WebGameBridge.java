/*
 * Methods callable from WebView JavaScript that log each call and forward it to app helpers. The
 * helpers cover analytics tracking, social sharing, opening URLs, desktop shortcuts, home
 * navigation and game launching. WebView calls these methods on a background thread. The ones that
 * start activities or transitions post to the main thread through MainThreadExecutor first, and
 * the rest call their helpers directly from the calling thread.
 */
package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratra.guang.support.cpl.CPLProxy;

import org.json.JSONObject;

public class WebGameBridge {
    public static final String INTERFACE_NAME = "wan";

    /**
     * Empty: calling it from script has no effect.
     */
    @JavascriptInterface
    @Deprecated
    public void tryAndMakeMoney() {
    }

    /**
     * 埋点事件，默认立即上报
     *
     * @param eventName      事件名
     * @param propertiesJson json数据
     */
    @JavascriptInterface
    public void track(String eventName, String propertiesJson) {
        // Passes delay as false, so trackEvent receives true for immediate reporting.
        track(eventName, propertiesJson, false);
    }

    /**
     * 埋点事件
     *
     * @param eventName      事件名
     * @param propertiesJson json数据
     * @param delay          是否延迟上报
     */
    @JavascriptInterface
    public void track(String eventName, String propertiesJson, boolean delay) {
        Logger2.log("Wan", "TRACK：eventName=" + eventName + ", propertiesJson=" + propertiesJson);
        JSONObject data = null;

        // Invalid or null JSON leaves data null, and the event is dropped silently. Example: "{}"
        // tracks with empty properties, while "abc" tracks nothing.
        try {
            data = new JSONObject(propertiesJson);
        } catch (Exception ignored) {
        }
        if (data != null) {
            // The third argument is the inverse of delay: true requests immediate reporting.
            AnalyticsManager.getInstance().trackEvent(eventName, data, !delay);
        }
    }

    /**
     * 分享QQ
     *
     * @param title    标题
     * @param desc     描述
     * @param link     链接
     * @param imageUrl 图片url
     */
    @JavascriptInterface
    public void shareQQ(String title, String desc, String link, String imageUrl) {
        Logger2.log("Wan", "shareQQ title=" + title + ", content=" + desc + ", url=" + link + ", imgUrl=" + imageUrl);
        ShareManager.getInstance().shareQq(title, desc, link, imageUrl);
    }

    /**
     * 分享朋友
     *
     * @param title    标题
     * @param desc     描述
     * @param link     链接
     * @param imageUrl 图片url
     */
    @JavascriptInterface
    public void shareWx(String title, String desc, String link, String imageUrl) {
        Logger2.log("Wan", "shareWx title=" + title + ", content=" + desc + ", url=" + link + ", imgUrl=" + imageUrl);
        ShareManager.getInstance().shareToWeixin(title, desc, link, imageUrl);
    }

    /**
     * 分享朋友圈
     *
     * @param title    标题
     * @param desc     描述
     * @param link     链接
     * @param imageUrl 图片url
     */
    @JavascriptInterface
    public void shareWxMoments(String title, String desc, String link, String imageUrl) {
        Logger2.log("Wan", "shareWx title=" + title + ", content=" + desc + ", url=" + link + ", imgUrl=" + imageUrl);
        ShareManager.getInstance().shareToWeixinCircle(title, desc, link, imageUrl);

    }

    /**
     * 在主线程打开url，不带转场动画
     *
     * @param url url
     */
    @JavascriptInterface
    public void launchUrlNoAnim(final String url,
                                final boolean autoOpen,
                                final String viewTheme,
                                final boolean internalBrowserTuro,
                                final boolean globalCookie,
                                final int overseaBrowser) {

        Logger2.log("Wan", "Interface-dd：launchUrl url=" + url);
        // Posted to the main thread because it launches a page and changes the transition on the
        // top activity.
        MainThreadExecutor.runOnMainThread(() -> {
            final Activity activity = SceneAdSdk.getTopActivity();
            if (activity == null) {
                return;
            }
            CPLProxy.launchUrl(activity, null, url, autoOpen, viewTheme, internalBrowserTuro, globalCookie, overseaBrowser);
            // Looks up the top activity again instead of reusing activity, so the zero-length
            // transition applies to whichever activity is on top after launchUrl.
            SceneAdSdk.getTopActivity().overridePendingTransition(0, 0);
        });
    }

    @JavascriptInterface
    public void checkReward() {
        Logger2.log("Wan", "checkReward");
        // Runs on the calling thread; activity may be null and is passed on as is.
        Activity activity = SceneAdSdk.getTopActivity();
        BackgroundManager.getInstance().onActivityResume(activity);
    }

    /**
     * 跳转到商店页面
     *
     * @param storePackageName 商店包名
     * @param appPackageName   App包名
     */
    @JavascriptInterface
    public int goStoreDetail(String storePackageName, String appPackageName) {
        Logger2.log("Wan", "goStoreDetail appPackageName=" + appPackageName + ", storePackageName=" + storePackageName);
        // Returns NavigationHelper's int result to the script unchanged.
        return NavigationHelper.openAppMarket(storePackageName, appPackageName);
    }

    /**
     * 切换到规定的频道
     *
     * @param channel 目标频道
     */
    @JavascriptInterface
    public void switchHomeTab(String channel) {
        Logger2.log("Wan", "switchHomeTab, tab:" + channel);
        NavigationHelper.postHomeEvent(channel);
    }

    /**
     * 回到首页并显示推荐
     */
    @JavascriptInterface
    public void returnHomeAndShowRecommend() {
        Logger2.log("Wan", "returnHomeAndShowRecommend");
        NavigationHelper.logoutAndGoHome();
    }

    /**
     * 从游戏回到首页，目标频道为：frame_more_game
     */
    @JavascriptInterface
    public void goHomeFromGame() {
        Logger2.log("Wan", "goHomeFromGame");
        NavigationHelper.launchHomeWithTrack("frame_more_game");
    }

    /**
     * 回到首页并切换Tab
     */
    @JavascriptInterface
    public void goHomeAndSwitchTab(String tab) {
        Logger2.log("Wan", "switchHomeTab, tab:" + tab);
        NavigationHelper.finishHomeWithEvent(tab);
    }

    /**
     * 创建桌面快捷方式
     *
     * @param gameId      id
     * @param gameName    名字
     * @param gameIcon    icon
     */
    @Deprecated
    @JavascriptInterface
    public void addEmbedGameShortcut(String gameId, String gameName, String gameIcon) {
        Logger2.log("Wan", "addEmbedGameShortcut, gameId:" + gameId + ",gameName:" + gameName + ",gameIcon:" + gameIcon);
        // Uses ActivityUtils for the top activity rather than SceneAdSdk, and does nothing when
        // there is none.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        // Always records "from_task" as the source; the V2 method lets the page pass its own.
        ShortcutHelper.addShortcut(activity, gameId, gameName, gameIcon, "from_task");
    }

    /**
     * 创建桌面快捷方式
     *
     * @param gameId      id
     * @param gameName    名字
     * @param gameIcon    素材
     * @param from        来自
     */
    @JavascriptInterface
    public void addEmbedGameShortcutV2(String gameId, String gameName, String gameIcon, String from) {
        Logger2.log("Wan", "addEmbedGameShortcut, gameId:" + gameId + ",gameName:" + gameName + ",gameIcon:" + gameIcon + ",from:" + from);
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        ShortcutHelper.addShortcut(activity, gameId, gameName, gameIcon, from);
    }

    /**
     * 跳转设置页面
     */
    @JavascriptInterface
    public void launchSettingPage() {
        Logger2.log("Wan", "launchSettingPage");
        // Opening a page needs the main thread, so the top-activity lookup and the launch run
        // there together.
        MainThreadExecutor.runOnMainThread(() -> {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
            PrivacyPageNavigator.openPrivacySettingsPage(activity);
        });
    }

    /**
     * 跳转用户注销
     */
    @JavascriptInterface
    public void launchLogoutPage() {
        Logger2.log("Wan", "launchLogoutPage");
        // Same main-thread pattern as launchSettingPage; nothing opens when there is no top
        // activity.
        MainThreadExecutor.runOnMainThread(() -> {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
            SceneAdSdk.openLogoutPage(activity);
        });
    }

    /**
     * 启动游戏
     */
    @JavascriptInterface
    public void launchEmbedGame(String gameAppId, String gameTitle) {
        // Not logged through Logger2. It is reported as an event containing the game id and title
        // before the launch.
        EventTracker.trackWzEvent("WanInterface打开内嵌游戏，gameAppId：" + gameAppId + "gameName：" + gameTitle);
        EmbedGameManager.getInstance().launchGame(gameAppId, gameTitle);
    }

}
