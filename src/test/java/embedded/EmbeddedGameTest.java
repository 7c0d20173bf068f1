/*
 * Robolectric tests follow embedded games through the app: shortcut clicks routed into
 * ShortcutsTransitActivity by the click helper, pinning a shortcut from a game's menu, a click
 * arriving while the splash runs, a game launch delivered to a running home, and dialog
 * notifications over a game. A listener is added to the GameBusinessSdk singleton before each test
 * and removed after it, recording dialog events into notices, which only the dialog test checks.
 * Posted main-looper work runs only when idle or the click helper drains it, so assertions come
 * after those calls.
 */
package embedded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.daltatix.yhyyb.embedded_game.shortcut.ShortcutsTransitActivity;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.FromHome;
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity;
import com.daltatix.yhyyb.guide.GuideActivity;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.WithBackend;
import app.AppRun;
import unnamed.DialogNotification;
import unnamed.GameBusinessNotification;

/** Embedded games as the app runs them: the desktop shortcut and its click, the dialogs over a game. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedGameTest extends WithBackend {
    private static final String GAME = "com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity";
    /**
     * An instance field, so each test sees an empty list because JUnit builds a new test object
     * per test method.
     */
    private final List<String> notices = new ArrayList<>();
    private final DialogNotification listener = new DialogNotification() {
        @Override
        public void onDialogShow(String showTag) {
            // Prefixing "show:" and "dismiss:" onto the tag lets one list assert the order of both
            // kinds of event together.
            notices.add("show:" + showTag);
        }

        @Override
        public void onDialogDismiss(String showTag) {
            notices.add("dismiss:" + showTag);
        }
    };

    @Before
    public void setUp() {
        GameBusinessSdk.INSTANCE.addDialogNotification(listener);
    }

    @After
    public void tearDown() {
        // The SDK object outlives each test instance, so without this removal listeners from
        // earlier tests would keep collecting events from later ones.
        GameBusinessSdk.INSTANCE.removeDialogNotification(listener);
    }

    @Test
    public void shortcutClickWithoutGameNameOnlyFinishes() {
        // The pin receiver's "gameAppName" is not what the click carries: the name is "gameName".
        Activity transit = click(new Intent().putExtra("gameAppId", "g1").putExtra("gameAppName", "Game One"));
        // Null means the transit screen started nothing before finishing.
        assertNull(shadowOf(transit).getNextStartedActivity());
        assertTrue(transit.isFinishing());
    }

    @Test
    public void addToDesktopFromTheGameMenuPinsAShortcutThatOpensTheGame() throws Exception {
        // An inline game: its more button sits over the game page.
        backend.state.put("game.kind.g1", "inside");
        GameBusinessActivity game = FromHome.openGame(backend, "g1");
        AppRun.tap(game, game.findViewById(com.daltatix.yhyyb.game.bussiness.R.id.ivMore));
        AppRun.tap(game, game.getWindow().getDecorView().findViewById(R.id.ivShortcut));
        ShortcutManager shortcuts = game.getSystemService(ShortcutManager.class);
        // Polls instead of checking once, since the pin may only appear after the tap returns.
        assertTrue(AppRun.await(() -> !shortcuts.getPinnedShortcuts().isEmpty()));
        // Only the end of the toast text is compared.
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString().endsWith("已添加到桌面"));
        // The shortcut's icon is the game's own picture, not the app's drawable.
        assertEquals(Icon.TYPE_BITMAP, shortcuts.getPinnedShortcuts().get(0).getIcon().getType());
        Intent shortcut = shortcuts.getPinnedShortcuts().get(0).getIntent();
        // The pinned intent is reused as the click, and click redirects it to the transit screen
        // whatever component it named.
        Activity transit = click(shortcut);
        // Home runs below: the click opens the game from the screen on top.
        Intent opened = FromHome.started(transit, GAME);
        assertEquals("g1", opened.getStringExtra("KEY_GAME_ID"));
        assertTrue(transit.isFinishing());
    }

    @Test
    public void shortcutClickWhileSplashRunsIsDropped() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        Activity transit = click(new Intent().putExtra("gameAppId", "g1").putExtra("gameName", "Game One"));
        // The splash goes on to the guide by itself; the click opens nothing.
        assertTrue(AppRun.await(splash::isFinishing));
        // lastStarted consumes one queued start, so this call takes the guide and the next call
        // must find the queue empty.
        assertEquals(GuideActivity.class.getName(), lastStarted());
        // Null here shows the shortcut click started no game after the guide.
        assertNull(lastStarted());
        assertTrue(transit.isFinishing());
    }

    /** A shortcut's launch that reaches the running home (a single-task screen) opens the game there. */
    @Test
    public void shortcutLaunchReachingTheRunningHomeOpensTheGame() throws Exception {
        Activity home = AppRun.signIn("c1");
        HomeActivity.launchWithGame(home, "g1", "Game One");
        // Hands the intent that launchWithGame queued back to the same home object as a new
        // intent, instead of building a second home.
        AppRun.newIntent(home, AppRun.next(home));
        assertEquals("g1", FromHome.started(home, GAME).getStringExtra("KEY_GAME_ID"));
    }

    @Test
    public void dialogsOverTheGameReportShowAndDismissInOrder() {
        // setup() carries the activity through create, start and resume so dialog fragments can be
        // committed to it.
        FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The game container reaches the app through the notification handler the app registered.
        GameBusinessNotification host = GameBusinessSdk.INSTANCE.getNotification();
        // The 7 becomes the productId in the frame's URL, and "frame" is the tag that later shows
        // up as "show:frame" and "dismiss:frame".
        host.openTaskFrame(game, 7, "g1", "Game One", true, "frame");
        // Runs the pending fragment commit; without it findFragmentByTag returns null.
        idle();
        DialogFragment frame = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("GameRewardDetailFragment");
        assertTrue(frame.getArguments().getString("htmlUrl").contains("product/reward?productId=7&"));
        host.showRedPacket(game, "packet");
        idle();
        ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("GameCashBackRedPacketFragment")).dismiss();
        frame.dismiss();
        // Runs the queued dismissals so both dismiss events are recorded before the list is
        // compared.
        idle();
        assertEquals(List.of("show:frame", "show:packet", "dismiss:packet", "dismiss:frame"), notices);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as fragment commits and posted starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Gives null when no start is queued, else the started component's class name.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static Activity click(Intent intent) {
        // setClass overwrites any component already on the intent, so every click reaches the
        // transit screen.
        intent.setClass(RuntimeEnvironment.getApplication(), ShortcutsTransitActivity.class);
        Activity transit = Robolectric.buildActivity(ShortcutsTransitActivity.class, intent).setup().get();
        // Drains work the transit screen posted during setup, so its starts and finish are visible
        // on return.
        idle();
        return transit;
    }
}
