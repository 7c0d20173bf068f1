/*
 * Links the app and the embedded game SDK in both directions. App pages open games through
 * openGame, and the container calls the GameBusinessNotification methods, most of which hand off
 * to EmbeddedGameBridge. Dialog tracking runs in pairs: openTaskFrame (first frame only) and
 * showRedPacket record the show tag and tell the SDK the dialog is shown. The reward-detail and
 * cash-back dismiss hooks remove the tag and report the dismissal. onGameExit forgets every open
 * tag without reporting it, so dismissals that arrive after the exit are not sent.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the embedded games: opens a game in the game container and is the host the
 * container calls back (task frame, cash-back red packet, WeChat login, exit). It keeps the show
 * tags of the host dialogs open over the game, so the container hears of each dialog shown and then
 * of its dismissal.
 */
public class EmbedGameManager implements GameBusinessNotification {
    private static final EmbedGameManager INSTANCE = new EmbedGameManager();

    /**
     * One bridge instance serves every callback; preloadAd calls its init.
     */
    private final EmbeddedGameBridge hostBridge = new EmbeddedGameBridge();
    /** Show tags of the dialogs open over the game, in the order they were shown. */
    private final List<String> openDialogs = new ArrayList<>();

    public static EmbedGameManager getInstance() {
        return INSTANCE;
    }

    /** From the app's own pages (home list, guide, continue-game dialog, H5 pages). */
    public void launchGame(String gameAppId, String gameAppName) {
        openGame(gameAppId, gameAppName);
    }

    /** Opens the game in the game container; a game without id or name is not opened. */
    public void openGame(String gameAppId, String gameAppName) {
        // Example: openGame("123", "") returns here, so the SDK never sees a game without a name;
        // null counts as empty too.
        if (StringUtils.isEmpty(gameAppId) || StringUtils.isEmpty(gameAppName)) {
            return;
        }
        GameBusinessSdk.INSTANCE.openGame(gameAppId, gameAppName);
    }

    public void onRewardDetailDismissed(String showTag) {
        onDialogDismissed(showTag);
    }

    public void onCashBackDismissed(String showTag) {
        onDialogDismissed(showTag);
    }

    private void onDialogShown(String showTag) {
        // A list rather than a set, so a tag shown twice needs two dismissals before the list
        // forgets it, and each of those dismissals is reported.
        openDialogs.add(showTag);
        GameBusinessSdk.INSTANCE.notifyDialogShow(showTag);
    }

    /** Only a dialog shown over the game is reported back, once. */
    private void onDialogDismissed(String showTag) {
        // remove returns false for a tag that was never shown or was already dismissed, so
        // repeated or stray dismissals send nothing.
        if (openDialogs.remove(showTag)) {
            GameBusinessSdk.INSTANCE.notifyDialogDismiss(showTag);
        }
    }

    /** From the game's "more" menu (add to desktop): pins the game's shortcut. */
    @Override
    public void openGame(@NonNull Context context, @NonNull String gameId, @NonNull String gameName, @NonNull String gameIcon) {
        // The argument order differs from the interface: the bridge takes the name before the id.
        hostBridge.createShortcut(context, gameName, gameId, gameIcon);
    }

    @Override
    public void openTaskFrame(@NonNull Context context, int productId, @NonNull String gameAppId, @NonNull String gameAppName, boolean isFirst, @NonNull String showTag) {
        // Only the first task frame is a dialog the game waits on (see GameRewardDetailFragment).
        if (isFirst) {
            onDialogShown(showTag);
        }
        // The bridge shows the frame whether or not it was recorded. A later frame's tag is never
        // added, so onDialogDismissed drops its dismissal.
        hostBridge.showRewardDetail(context, productId, gameAppId, gameAppName, isFirst, showTag);
    }

    @Override
    public void showRedPacket(@NonNull Context context, @NonNull String showTag) {
        // The tag is recorded before the bridge shows the dialog, so a dismissal reported by that
        // dialog finds the tag.
        onDialogShown(showTag);
        hostBridge.showCashBackRedPacket(context, showTag);
    }

    @Override
    public void preloadAd() {
        hostBridge.init();
    }

    @Override
    public void requestWechatLogin(@NonNull LoginCallback2 callback) {
        hostBridge.loginWechat(callback);
    }

    /** A game is about to ask for the WeChat login (requestWechatLogin follows); the app prepares nothing for it. */
    @Override
    public void onLoginStart(@NonNull String gameAppId, @NonNull String gameAppName) {
    }

    @Override
    public void onGameExit(@NonNull String gameAppId, @NonNull String gameAppName) {
        // Clearing without notifying means dialogs still open at exit get no dismiss report.
        openDialogs.clear();
    }
}
