/*
 * Declares the calls an embedded game makes on its host app. The host supplies the implementation,
 * and every parameter is non-null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * What an embedded game asks of the host app: start-up, web pages, the task frame and cash-back
 * red packet dialogs, WeChat login, back to home, A/B switches and desktop shortcuts.
 */
public interface WechatAuthApi {
    void init();

    void openWebPage(@NonNull String title, @NonNull String url);

    void showRewardDetail(@NonNull Context context, int productId, @NonNull String gameAppId, @NonNull String gameAppName, boolean isFirst, @NonNull String showTag);

    void showCashBackRedPacket(@NonNull Context context, @NonNull String showTag);

    /**
     * The outcome comes back through the LoginCallback2 rather than as a return value.
     */
    void loginWechat(@NonNull LoginCallback2 callback);

    void launchHomeFromFloat();

    boolean isConfigEnabled(@NonNull String scene, @NonNull String group);

    void createShortcut(@NonNull Context context, @NonNull String name, @NonNull String packageName, @NonNull String url);
}
