/*
 * Requests a pinned launcher shortcut for an embedded game in two stages. First the icon bitmap is
 * fetched through Glide on a background thread; then the pin request is built and sent on the main
 * thread. The launch intent and the completion broadcast both carry the game id and name, and the
 * broadcast also carries where the request came from. createPinnedShortcut sends the matching
 * tracking event.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.embedded_game.shortcut.PinGameShortcutReceiver;
import com.daltatix.yhyyb.embedded_game.shortcut.ShortcutsTransitActivity;

/**
 * Desktop shortcuts of embedded games: a pinned shortcut opens ShortcutsTransitActivity with the
 * game's id and name; the launcher's confirmation comes back to PinGameShortcutReceiver.
 */
public class ShortcutHelper {

    /** From the game's "more" menu: name is the game's name, packageName its app id, url its icon. */
    public static void createShortcut(Context context, String name, String packageName, String url, String from) {
        // The arguments are reordered: packageName becomes the game id and url becomes the icon.
        addShortcut(context, packageName, name, url, from);
    }

    /**
     * Asks the launcher to pin the game's shortcut. The icon is the picture at gameIcon, fetched off
     * the main thread; the app's own game-shortcut icon when it can't be had.
     */
    public static void addShortcut(Context context, String gameId, String gameName, String gameIcon, String from) {
        // Launchers without pin support get a short toast, and no background work starts.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ToastUtils.showShort("当前桌面不支持添加快捷方式");
            return;
        }
        ThreadUtils2.runAsync(() -> {
            IconCompat icon;
            try {
                // submit().get() blocks this worker thread until Glide finishes. Any failure, such
                // as a bad URL or an interruption, lands in the catch.
                icon = IconCompat.createWithBitmap(Glide.with(context.getApplicationContext()).asBitmap().load(gameIcon).submit().get());
            } catch (Exception e) {
                icon = IconCompat.createWithResource(context, R.drawable.ic_embed_game_shortcut);
            }
            // An effectively final copy, because the lambda below cannot capture the reassigned
            // icon variable.
            IconCompat shortcutIcon = icon;
            MainThreadExecutor.execute(() -> pin(context, gameId, gameName, shortcutIcon, from));
        });
    }

    private static void pin(Context context, String gameId, String gameName, IconCompat icon, String from) {
        Intent launch = new Intent(context, ShortcutsTransitActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("gameAppId", gameId)
                .putExtra("gameName", gameName);
        // The shortcut id is built from the game id, so repeated requests for one game use one id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "embed_game_" + gameId)
                .setShortLabel(gameName)
                .setIcon(icon)
                .setIntent(launch)
                .build();
        Intent complete = new Intent(context, PinGameShortcutReceiver.class)
                .setAction(PinGameShortcutReceiver.SHORTCUT_COMPLETE_ACTION)
                .putExtra("gameAppId", gameId)
                .putExtra("gameAppName", gameName)
                .putExtra("from", from);
        // The game id's hash is the request code, so each game gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one. FLAG_IMMUTABLE is required
        // for PendingIntents on Android 12 and later.
        PendingIntent callback = PendingIntent.getBroadcast(context, gameId.hashCode(), complete,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The launcher sends the callback only once the user accepts the pin.
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, callback.getIntentSender());
    }

    /** The launcher pinned the game's shortcut: tracked with where the request came from. */
    public static void createPinnedShortcut(String gameAppId, String gameAppName, String from) {
        // Builds and sends one event with the three values exactly as given.
        EventTracker.newEvent("desktop_shortcut_add")
                .putString("embed_app_id", gameAppId)
                .putString("embed_app_name", gameAppName)
                .putString("from", from)
                .send();
    }
}
