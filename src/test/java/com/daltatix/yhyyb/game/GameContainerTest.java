/*
 * Tests the game container against the shared backend. Each test first sets the backend's state
 * map: game.kind.<id> picks an inside or service game, and game.cashBackOn.<id> turns on cash
 * back. The tests reach a game through FromHome.openGame and drive its page with call, answer and
 * send. They then check both what the page gets back and what the backend recorded in its state or
 * its received list. The tests run under GameAdTest.HostedApp instead of the manifest's
 * Application.
 */
package com.daltatix.yhyyb.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.daltatix.yhyyb.game.bussiness.GameContainerController;
import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity;
import com.daltatix.yhyyb.game.bussiness.container.GameCashBackRedPacketDialog;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import adsources.GameAdTest;
import app.WithBackend;
import app.AppRun;
import unnamed.ConfigManager;

/** Opening a game from home: the container asks the backend for the game, loads its page, and the page's bridge calls reach the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameAdTest.HostedApp.class)
public class GameContainerTest extends WithBackend {

    /**
     * A game with no kind set: its page URL is built from the backend's own address, and
     * syncTask's value lands in the backend under game.task.<id>.
     */
    @Test
    public void hostedGameLoadsItsPageAndSyncsItsTask() throws Exception {
        GameBusinessActivity game = FromHome.openGame(backend, "g2");
        assertTrue(AppRun.await(() -> FromHome.webView(game).getUrl() != null));
        assertEquals(backend.url() + "/game/g2/index.html", FromHome.webView(game).getUrl());
        assertEquals(1, FromHome.call(game, "syncTask", "{\"taskValue\":\"7\"}").getInt("state"));
        assertEquals("7", backend.state.get("game.task.g2"));
    }

    /**
     * An empty game id: the container starts but never gets a request, so no page loads.
     */
    @Test
    public void failedGameRequestLoadsNothingAndBackLeaves() throws Exception {
        // A plain host activity; the controller's start intent is read back from this activity's
        // queue of started activities.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameContainerController.Companion.getInstance().startGameActivity("", "Game");
        GameBusinessActivity activity = (GameBusinessActivity) AppRun.start(shadowOf(host).getNextStartedActivity());
        GameContainerFragment fragment = activity.getGameFragment();
        assertNull(fragment.getBridgeInterfaceProxy().getCurrentRequest());
        assertNull(fragment.getWebView().getUrl());
        // No game loaded: back is the host's, so the screen closes.
        assertFalse(fragment.onBackPressed());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * With a reward video at 3001, the second video played there brings the claim window.
     * Finishing the launch asks again and replaces that window's view. Receiving then sets
     * game.cashBack to finish and closes the window.
     */
    @Test
    public void insideGameShowsTheCashBackBarAndItsClaimWindow() throws Exception {
        backend.state.put("game.kind.g3", "inside");
        backend.state.put("game.cashBackOn.g3", true);
        FromHome.rewardVideoAt(backend, "3001");
        GameBusinessActivity game = FromHome.openGame(backend, "g3");
        assertNotNull(game.findViewById(R.id.ivMore));
        FromHome.playVideos(game, "3001", 2);
        // The second video reaches the game's ipu: the backend answers with the claim window.
        assertTrue(AppRun.await(GameCashBackRedPacketDialog.Companion::isShowing));
        // Kept so the later window's view can be told apart from this one by identity.
        View shownOnAd = game.findViewById(R.id.laReceive);
        // The game has launched: the bar asks again, and the answer shows the window afresh.
        FromHome.send(game, "finishGameLaunch", "{}");
        assertTrue(AppRun.await(() -> game.findViewById(R.id.laReceive) != null && game.findViewById(R.id.laReceive) != shownOnAd));
        AppRun.tap(game, game.findViewById(R.id.laReceive));
        // Received: the app shows its cash-back red packet page over the game.
        assertTrue(AppRun.await(() -> redPacketPage(game) != null));
        assertEquals("finish", backend.state.get("game.cashBack"));
        assertFalse(GameCashBackRedPacketDialog.Companion.isShowing());
        // Closed so that the wait below can see the entry shown while no page is up.
        redPacketPage(game).dismiss();
        // Once received, the floating entry shows; a tap on it asks the app for its red packet page again.
        View entry = game.findViewById(R.id.vGo2CashBackRedPacket);
        assertTrue(AppRun.await(() -> entry.getVisibility() == View.VISIBLE && redPacketPage(game) == null));
        // The tap goes to dragView, not to the entry view checked above.
        AppRun.tap(game, game.findViewById(R.id.dragView));
        assertTrue(AppRun.await(() -> redPacketPage(game) != null));
    }

    /**
     * Cash back on a game with no kind: once the task frame closes, the red packet page opens
     * again after each close until today's count reaches 2.
     */
    @Test
    public void hostedGameCashBackPageShowsAtMostTheDailyLimit() throws Exception {
        backend.state.put("game.cashBackOn.h1", true);
        FromHome.rewardVideoAt(backend, "3001");
        GameBusinessActivity game = FromHome.openGame(backend, "h1");
        FromHome.playVideos(game, "3001", 2);
        // Launched: the task frame opens; once it closes, the container asks for the cash-back.
        FromHome.send(game, "finishGameLaunch", "{}");
        // The task frame must open and then be closed before the container asks for cash back.
        assertTrue(AppRun.await(() -> dialog(game, "GameRewardDetailFragment") != null));
        dialog(game, "GameRewardDetailFragment").dismiss();
        int shows = 0;
        DialogFragment page;
        // await returns false when no page comes back within its wait, which ends the loop; the
        // assert inside fails on a third show instead of looping on.
        while (AppRun.await(() -> redPacketPage(game) != null)) {
            page = redPacketPage(game);
            shows++;
            assertTrue("shown " + shows + " times", shows <= 2);
            // Each close asks again; the page opens again only while under the daily limit.
            page.dismiss();
            // Runs the dismiss and the request it sets off before the next wait starts.
            AppRun.idle();
        }
        assertEquals(2, shows);
        // The app's own count of today's shows has to match the pages the loop saw.
        assertEquals(2, ConfigManager.INSTANCE.getTodayShowCount());
    }

    @Test
    public void insideGamePostsAndTracksThroughItsBridge() throws Exception {
        backend.state.put("game.kind.g4", "inside");
        GameBusinessActivity game = FromHome.openGame(backend, "g4");
        JSONObject answer = FromHome.call(game, "postHttp", "{\"url\":\"/whale-game-statistics/log\",\"param\":{\"data\":\"p1\"}}");
        assertEquals(200, answer.getInt("code"));
        FromHome.send(game, "track", "{\"eventType\":\"level_up\",\"properties\":{}}");
        assertTrue(AppRun.await(() -> String.valueOf(backend.state.get("game.events")).contains("level_up")));
        assertTrue(String.valueOf(backend.state.get("game.events")).contains("p1"));
        pageGets(game, "g4");
    }

    /** The page binds the signed-in WeChat: status 1 once the game's user service logs the user in, 0 when it answers an error page. */
    @Test
    public void insideGameBindsWeChatThroughItsUserService() throws Exception {
        backend.state.put("game.kind.g5", "inside");
        // Installed before the game opens so the app has a WeChat account to bind.
        AppRun.installWeChat();
        GameBusinessActivity game = FromHome.openGame(backend, "g5");
        // While game.users.down is set the user service fails; removing it lets the same call
        // succeed.
        backend.state.put("game.users.down", true);
        assertEquals(0, FromHome.call(game, "bindWechat", "{}").getInt("status"));
        backend.state.remove("game.users.down");
        assertEquals(1, FromHome.call(game, "bindWechat", "{}").getInt("status"));
    }

    /**
     * A service game with game.filter on. Its page reads its URL, home info and filter. A syncTask
     * with a value reaches the task list under game.service.<id>, while an empty value gets state
     * 0. A load at 3009, a position this test gives no ad kind, gets status 2 and sends a request
     * to /api/ad/failed.
     */
    @Test
    public void gameServicePageGetsItsUrlHomeInfoFilterSyncsItsTaskAndHearsOfAFailedVideo() throws Exception {
        backend.state.put("game.kind.s2", "service");
        backend.state.put("game.filter", true);
        GameBusinessActivity game = FromHome.openGame(backend, "s2");
        pageGets(game, "s2");
        assertEquals("ok", FromHome.call(game, "getGameHomeInfo", "{}").getString("msg"));
        // Uses answer instead of call because the reply is a bare value and not an object.
        assertEquals("true", FromHome.answer(game, "getCommonFilter", "{}"));
        // The page's task reaches the service; its answer follows the service's reply.
        assertEquals(1, FromHome.call(game, "syncTask", "{\"taskValue\":\"7\"}").getInt("state"));
        assertEquals("[\"7\"]", ((JSONObject) backend.state.get("game.service.s2")).getJSONArray("tasks").toString());
        assertEquals(0, FromHome.call(game, "syncTask", "{\"taskValue\":\"\"}").getInt("state"));
        // A video ad that can't load: the page is told (2) and the game service hears of it.
        assertEquals(2, FromHome.call(game, "loadAd", "{\"position\":\"3009\"}").getInt("status"));
        assertTrue(AppRun.await(() -> backend.received.stream().anyMatch(r -> r.path.endsWith("/api/ad/failed"))));
    }

    /**
     * A service game's user starts at 0 coins and the total carries through the steps: it is set
     * to 2995, a reward of 10 brings it to 3005, and the first withdraw option leaves 5.
     */
    @Test
    public void gameServicePageGetsItsUserCoinsTasksAndWithdraw() throws Exception {
        backend.state.put("game.kind.s1", "service");
        GameBusinessActivity game = FromHome.openGame(backend, "s1");
        assertEquals("user-s1", FromHome.call(game, "getUserInfo", "{}").getJSONObject("data").getString("userId"));
        assertEquals(0, coin(FromHome.call(game, "getUserCoin", "{}")));
        assertEquals(2995, coin(FromHome.call(game, "modifyUserCoin", "{\"coin\":2995,\"type\":1}")));
        assertEquals(3005, coin(FromHome.call(game, "getReward", "{\"coin\":10}")));
        // After the steps above, the first daily task reports progress 1.
        JSONObject task = FromHome.call(game, "getDailyTask", "{}").getJSONObject("data").getJSONArray("tasks").getJSONObject(0);
        assertEquals(1, task.getInt("progress"));
        JSONObject home = FromHome.call(game, "getWithdrawHomeInfo", "{}").getJSONObject("data");
        assertEquals(3005, home.getInt("coin"));
        // The id is read from the backend's list instead of being written in, so the test follows
        // whichever option comes first.
        int withdrawId = home.getJSONArray("withdrawList").getJSONObject(0).getInt("withdrawId");
        assertEquals(5, coin(FromHome.call(game, "withdraw", "{\"withdrawId\":" + withdrawId + "}")));
        // The coins the withdrawal took stay taken: a second one is refused.
        assertEquals(-1, FromHome.call(game, "withdraw", "{\"withdrawId\":" + withdrawId + "}").getInt("code"));
        assertEquals(5, coin(FromHome.call(game, "getUserCoin", "{}")));
        assertFalse(FromHome.call(game, "isWechatBind", "{}").getBoolean("bind"));
    }

    /** The page's getHttp GETs its url (its param in the query) and answers the reply. */
    private static void pageGets(GameBusinessActivity game, String appId) throws Exception {
        // Uses the backend's full address and puts the game id in param v, so the GET can be found
        // among the received requests by its query.
        JSONObject page = FromHome.call(game, "getHttp", "{\"url\":\"" + backend.url() + "/game/" + appId + "/index.html\",\"param\":{\"v\":\"" + appId + "\"}}");
        assertEquals(200, page.getInt("code"));
        assertTrue(page.getString("body").contains("game"));
        assertTrue(backend.received.stream().anyMatch(r -> "GET".equals(r.method) && appId.equals(r.query.get("v"))));
    }

    /**
     * Reads data.coin, which is where every coin-related answer here puts the balance.
     */
    private static int coin(JSONObject answer) throws Exception {
        return answer.getJSONObject("data").getInt("coin");
    }

    private static DialogFragment redPacketPage(GameBusinessActivity game) {
        return dialog(game, "GameCashBackRedPacketFragment");
    }

    /**
     * Counts only a dialog fragment that is added and not being removed, so one just dismissed
     * reads as gone before its removal finishes.
     */
    private static DialogFragment dialog(GameBusinessActivity game, String tag) {
        Fragment fragment = game.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment instanceof DialogFragment && fragment.isAdded() && !fragment.isRemoving() ? (DialogFragment) fragment : null;
    }
}
