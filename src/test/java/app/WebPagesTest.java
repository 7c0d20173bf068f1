/*
 * Tests the signed-in home screen against the test backend, using AppRun for touches, looper
 * idling and starting activities. Each test signs in through `home()`. Calls from a web page are
 * made by invoking the page's JS object by name, and no real page script runs. An activity the app
 * asks for is only recorded by Robolectric, so `started` takes it from the application's queue and
 * AppRun.start runs it. `tearDown` ends every screen and clears the backend's recorded plays.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.FromHome;
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity;
import com.daltatix.yhyyb.home.activity.ActivityCenterFragment;
import com.daltatix.yhyyb.home.mine.MineFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import unnamed.GameBean;
import unnamed.UserStatus;
import unnamed.WebGameBridge;

/**
 * The app's own web pages (the home tabs, a game's detail page) call the app through the JS object
 * on the WebView the app built; the game list's rows and the debug screen, reached by touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest extends WithBackend {
    /**
     * Compared against intents' class names to find the embedded game's container.
     */
    private static final String GAME = GameBusinessActivity.class.getName();

    /** Each test is a new user, with no game played (no continue-game popup). */
    @After
    public void tearDown() {
        AppRun.endAll();
        ((List<?>) backend.state.get("app.plays")).clear();
    }

    /**
     * The backend's state map holds untyped values, so the A/B group map is cast here.
     */
    @SuppressWarnings("unchecked")
    private Activity home() throws Exception {
        ((Map<String, String>) backend.state.get("app.abGroups")).put("active_center", "B");
        Activity home = AppRun.signIn("c1");
        // Sign-in returns the screen that follows the guide, and here that must be home.
        assertTrue(home.getClass().getName().endsWith(".home.HomeActivity"));
        return home;
    }

    /** Taps the home tab at index and returns the WebView of its page. */
    private static WebView openTab(Activity home, int index, Class<? extends Fragment> page) {
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // A real tap through the tab's view, so the assertion below checks that touch reaches the
        // tab.
        AppRun.tap(home, tabs.getTabAt(index).view);
        assertEquals(index, tabs.getSelectedTabPosition());
        // This is the first fragment of the page's class. If there is none, `get()` throws and the
        // test fails here.
        Fragment shown = ((FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get();
        return AppRun.webView(shown.requireView());
    }

    /** The next activity started (by any activity) that matches, or null. */
    private static Intent started(Predicate<Intent> match) {
        // Draining the queue: each non-matching intent taken out is lost, so a later call can't
        // find it.
        Intent next;
        while ((next = shadowOf(AppRun.app()).getNextStartedActivity()) != null) {
            if (match.test(next)) {
                return next;
            }
        }
        return null;
    }

    private static Predicate<Intent> component(String className) {
        // Implicit intents, such as an ACTION_VIEW one, have no component and never match.
        return i -> i.getComponent() != null && i.getComponent().getClassName().equals(className);
    }

    @Test
    public void mineTabPageSwitchesTabsReturnsHomeAndOpensLogout() throws Exception {
        Activity home = home();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        WebView mine = openTab(home, 2, MineFragment.class);
        assertTrue(shadowOf(mine).getLastLoadedUrl().startsWith(backend.url() + "/"));

        // This page-side tab name selects tab 1.
        AppRun.pageCall(mine, WebGameBridge.INTERFACE_NAME, "switchHomeTab", "view_surprise_task");
        assertEquals(1, tabs.getSelectedTabPosition());

        AppRun.pageCall(mine, WebGameBridge.INTERFACE_NAME, "returnHomeAndShowRecommend");
        assertEquals(0, tabs.getSelectedTabPosition());

        AppRun.pageCall(mine, WebGameBridge.INTERFACE_NAME, "launchLogoutPage");
        // If no view intent was started, this is null and the next line fails with
        // NullPointerException.
        Intent logout = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertTrue(logout.getDataString().contains("scenead-frontend/logout/agreement"));
    }

    @Test
    public void activityCentrePageLaunchesAnEmbeddedGameAndPinsItsShortcut() throws Exception {
        Activity home = home();
        WebView centre = openTab(home, 1, ActivityCenterFragment.class);
        assertTrue(shadowOf(centre).getLastLoadedUrl().startsWith(backend.url() + "/"));

        // Arguments are the game's id and its name.
        AppRun.pageCall(centre, WebGameBridge.INTERFACE_NAME, "launchEmbedGame", "app5", "小游戏5");
        Intent game = started(component(GAME));
        assertEquals("app5", game.getStringExtra("KEY_GAME_ID"));

        AppRun.pageCall(centre, WebGameBridge.INTERFACE_NAME, "addEmbedGameShortcutV2", "app5", "小游戏5", "", "from_task");
        ShortcutManager shortcuts = home.getSystemService(ShortcutManager.class);
        // Pinning may finish after the call returns. AppRun.await idles the looper for up to 250
        // tries, 20 ms apart.
        assertTrue(AppRun.await(() -> !shortcuts.getPinnedShortcuts().isEmpty()));
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        // The shortcut id is "embed_game_" followed by the game id.
        assertEquals("embed_game_app5", pinned.getId());
    }

    /** Scrolls the list to the first game that is (or is not) embedded and taps its row. */
    /** Once the list has loaded and its guide is gone, a listed game's row opens its detail page. */
    private static Activity detailPage(Activity home) throws Exception {
        RecyclerView list = home.findViewById(R.id.game_recycler_view);
        // Waits until the backend's list has filled the adapter with at least 10 games.
        assertTrue(AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10));
        // The first-run guide lies over the list and is removed before a row is tapped.
        AppRun.dismissGuide(home);
        // Taps the first game that is not embedded, which opens its web detail page.
        tapGame(home, false);
        return AppRun.start(started(component("com.talratra.guang.support.cpl.web.CplWebActivity")));
    }

    private static void tapGame(Activity home, boolean embedded) {
        RecyclerView list = home.findViewById(R.id.game_recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int index = 0;
        // If no game matches, the adapter's data list throws IndexOutOfBoundsException.
        while (((GameBean) adapter.getData().get(index)).isEmbedGame() != embedded) {
            index++;
        }
        // Adapter positions count header views. For example, one header and data index 3 give
        // position 4.
        int position = index + adapter.getHeaderLayoutCount();
        list.scrollToPosition(position);
        // Idling lays out the scrolled list. Without it, the row's view holder may not exist yet.
        AppRun.idle();
        AppRun.tap(home, list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void gameRowsOpenTheDetailPageOrTheGameContainer() throws Exception {
        Activity home = home();
        Activity page = detailPage(home);
        WebView web = AppRun.webView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.url() + "/"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/product/detail?productId=1&"));
        // "view_my" finishes the detail page and selects the mine tab, index 2.
        AppRun.pageCall(web, WebGameBridge.INTERFACE_NAME, "goHomeAndSwitchTab", "view_my");
        assertTrue(page.isFinishing());
        assertEquals(2, ((TabLayout) home.findViewById(R.id.home_tab_layout)).getSelectedTabPosition());

        // Back to tab 0, where the game list is.
        AppRun.tap(home, ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(0).view);
        // The first embedded game opens the game container instead of a detail page.
        tapGame(home, true);
        GameBusinessActivity game = (GameBusinessActivity) AppRun.start(started(component(GAME)));
        assertEquals("app5", game.getIntent().getStringExtra("KEY_GAME_ID"));
        // Once its page has launched, the game played leads home's recently played on the way back.
        assertTrue(AppRun.await(() -> game.getGameFragment().getBridgeInterfaceProxy().getCurrentRequest() != null));
        // Sent after the game's page has a current request, so the bridge is ready to take it.
        FromHome.send(game, "finishGameLaunch", "{}");
        // Waits until the backend has recorded the play.
        assertTrue(AppRun.await(() -> !((List<?>) backend.state.get("app.plays")).isEmpty()));
        // Home is the screen below the game, so going back returns it.
        assertEquals(home, AppRun.back(game));
        RecyclerView list = home.findViewById(R.id.game_recycler_view);
        assertTrue(AppRun.await(() -> {
            // Scrolled again on each try, because the list can be rebuilt while the answer
            // arrives.
            list.scrollToPosition(0);
            TextView first = home.findViewById(R.id.tvGame1);
            return first != null && "小游戏5".equals(first.getText().toString());
        }));
    }

    /** The detail page's call back home brings the recommend dialog; home recreated (a rotation) keeps no empty one open. */
    @Test
    public void recommendDialogRecreatedWithoutItsGamesCloses() throws Exception {
        Activity home = home();
        Activity page = detailPage(home);
        AppRun.pageCall(AppRun.webView(page.getWindow().getDecorView()), WebGameBridge.INTERFACE_NAME, "returnHomeAndShowRecommend");
        String tag = "GameRecommendDialogFragment";
        // The dialog is found by its fragment tag after the page's call brings home forward.
        assertTrue(AppRun.await(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag) != null));
        FragmentActivity again = (FragmentActivity) AppRun.recreate(home);
        assertNull(again.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** Home recreated (a rotation): the mine tab switched to is the page shown, reloaded with the tab it came from. */
    @Test
    public void homeRecreatedSwitchesToItsShownMinePage() throws Exception {
        // Recreated right after sign-in, while tab 0, the game list, is selected.
        Activity again = AppRun.recreate(home());
        WebView mine = openTab(again, 2, MineFragment.class);
        assertTrue(shadowOf(mine).getLastLoadedUrl().contains("from=view_game_list"));
    }

    @Test
    public void titleLongPressOpensTheDebugScreenWhoseHostSwitchIsKept() throws Exception {
        Activity home = home();
        AppRun.dismissGuide(home);
        // Held one second, past the long-press timeout.
        AppRun.longPress(home, home.findViewById(R.id.game_title_img));
        Activity debug = AppRun.start(started(component("com.daltatix.yhyyb.home.TestFragment")));
        // The class runs with NATIVE graphics, so the screenshot has real pixels.
        AppRun.shot(debug.getWindow().getDecorView(), "target/debug-screen.png");
        assertTrue(AppRun.visibleTexts(debug).containsAll(List.of("测试服", "正式服", "调试页面", "H5跳转")));
        // The first row (the user's type) is under no bar: a finger on it reaches it.
        boolean[] reached = {false};
        // Returning true consumes the touch. The flag shows the finger got to this row and not to
        // a view over it.
        debug.findViewById(R.id.test_user_type).setOnTouchListener((v, e) -> reached[0] = true);
        AppRun.tap(debug, debug.findViewById(R.id.test_user_type));
        assertTrue(reached[0]);
        RadioButton test = debug.findViewById(R.id.test_host_test);
        AppRun.tap(debug, test);
        assertTrue(test.isChecked());
        // The test host choice is stored at once, and the toast asks for a restart.
        assertTrue(UserStatus.getInstance().getNetMode(false));
        assertEquals("请杀死App重新打开", ShadowToast.getTextOfLatestToast());

        // The H5 row opens the same web page activity as a game's detail page.
        AppRun.tap(debug, debug.findViewById(R.id.test_h5_skip));
        assertNotNull(started(component("com.talratra.guang.support.cpl.web.CplWebActivity")));
    }
}
