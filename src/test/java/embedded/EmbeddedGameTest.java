package embedded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.EmbeddedRoutes;
import unnamed.DialogNotification;

/**
 * Embedded games as the app runs them: a game opened in the game container, the desktop
 * shortcut's click, the task frame and cash-back dialogs over a game. The classes are reached by
 * name: each test is skipped while what it runs is still out of the build (see not-built.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedGameTest {
    private static final String MANAGER = "unnamed.EmbedGameManager";
    private static final String SDK = "com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk";
    private static final String TRANSIT = "com.daltatix.yhyyb.embedded_game.shortcut.ShortcutsTransitActivity";

    @Before
    public void setUp() {
        EmbeddedRoutes.register(BackendServer.start());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void launchGameOpensTheGameContainer() throws Exception {
        assumeBuilt(MANAGER);
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        call(MANAGER, "launchGame", manager(), "g1", "Game One");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity", started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("KEY_GAME_ID"));
        assertEquals("TYPE_GAME_NORMAL", started.getStringExtra("KEY_RUN_TYPE"));
    }

    @Test
    public void shortcutClickWithoutHomeStartsTheSplashWithTheGame() throws Exception {
        assumeBuilt(TRANSIT);
        Activity transit = startTransit(new Intent().putExtra("gameAppId", "g1").putExtra("gameName", "Game One"));
        Intent started = shadowOf(transit).getNextStartedActivity();
        assertEquals("com.daltatix.yhyyb.splash.SplashActivity", started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("gameAppId"));
        assertEquals("Game One", started.getStringExtra("gameName"));
        assertTrue(transit.isFinishing());
    }

    @Test
    public void shortcutClickWithoutGameNameOnlyFinishes() throws Exception {
        assumeBuilt(TRANSIT);
        // The pin receiver's "gameAppName" is not what the click carries: the name is "gameName".
        Activity transit = startTransit(new Intent().putExtra("gameAppId", "g1").putExtra("gameAppName", "Game One"));
        assertNull(shadowOf(transit).getNextStartedActivity());
        assertTrue(transit.isFinishing());
    }

    @Test
    public void firstTaskFrameTellsTheGameWhenShownAndDismissed() throws Exception {
        assumeBuilt(MANAGER);
        List<String> notices = listen();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        call(MANAGER, "openTaskFrame", manager(), activity, 7, "g1", "Game One", true, "tag1");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment frame = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameRewardDetailFragment");
        assertTrue(frame.getArguments().getString("htmlUrl").contains("product/reward?productId=7&"));
        frame.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show:tag1", "dismiss:tag1"), notices);
    }

    @Test
    public void laterTaskFrameAndNonGameCashBackTellTheGameNothing() throws Exception {
        assumeBuilt(MANAGER);
        List<String> notices = listen();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        call(MANAGER, "openTaskFrame", manager(), activity, 7, "g1", "Game One", false, "tag2");
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameRewardDetailFragment")).dismiss();
        call(MANAGER, "onCashBackDismissed", manager(), "never-shown");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), notices);
    }

    @Test
    public void cashBackShownFromTheGameReportsItsDismissal() throws Exception {
        assumeBuilt(MANAGER);
        List<String> notices = listen();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        call(MANAGER, "showRedPacket", manager(), activity, "tag3");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment packet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameCashBackRedPacketFragment");
        assertTrue(packet.getArguments().getString("htmlUrl").contains("operate/cash-back-redpacket?head="));
        packet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show:tag3", "dismiss:tag3"), notices);
    }

    private static Activity startTransit(Intent intent) throws Exception {
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), TRANSIT));
        Activity transit = Robolectric.buildActivity(Class.forName(TRANSIT).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return transit;
    }

    private static List<String> listen() throws Exception {
        List<String> notices = new ArrayList<>();
        Object sdk = Class.forName(SDK).getField("INSTANCE").get(null);
        call(SDK, "addDialogNotification", sdk, new DialogNotification() {
            @Override
            public void onDialogShow(String showTag) {
                notices.add("show:" + showTag);
            }

            @Override
            public void onDialogDismiss(String showTag) {
                notices.add("dismiss:" + showTag);
            }
        });
        return notices;
    }

    private static Object manager() throws Exception {
        return Class.forName(MANAGER).getMethod("getInstance").invoke(null);
    }

    private static Object call(String type, String name, Object target, Object... args) throws Exception {
        for (Method method : Class.forName(type).getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(type + "." + name);
    }

    private static void assumeBuilt(String type) {
        try {
            Class.forName(type);
        } catch (ClassNotFoundException e) {
            assumeTrue(type + " is not built yet", false);
        }
    }
}
