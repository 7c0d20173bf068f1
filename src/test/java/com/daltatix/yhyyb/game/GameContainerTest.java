package com.daltatix.yhyyb.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.daltatix.yhyyb.game.bussiness.GameContainerController;
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity;
import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk;
import com.daltatix.yhyyb.game.bussiness.container.GameCashBackRedPacketDialog;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.ConfigManager;
import unnamed.GameBusinessConfig;
import unnamed.GameBusinessNotification;
import unnamed.LoginCallback2;
import wendu.dsbridgex5.DWebView;

/** Opening a game: the container asks the backend for the game, loads its page, and the page's bridge calls reach the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GameContainerTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        GameBusinessSdk.INSTANCE.init(app, new GameBusinessConfig());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private GameBusinessActivity open(String gameId) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameContainerController.Companion.getInstance().startGameActivity(gameId, "Game " + gameId);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GameBusinessActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GameBusinessActivity> game = Robolectric.buildActivity(GameBusinessActivity.class, started);
        return game.setup().get();
    }

    private static GameContainerFragment fragment(GameBusinessActivity activity) {
        return activity.getGameFragment();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String lastScript(DWebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void opensTheGamePageTheBackendNames() throws Exception {
        GameBusinessActivity activity = open("g1");
        DWebView webView = fragment(activity).getWebView();
        assertNotNull(webView);
        await(() -> webView.getUrl() != null);
        assertEquals(server.url() + "/game/g1/index.html", webView.getUrl());
    }

    @Test
    public void pageSyncsItsTaskThroughTheBridge() throws Exception {
        GameBusinessActivity activity = open("g2");
        GameContainerFragment fragment = fragment(activity);
        await(() -> fragment.getBridgeInterfaceProxy().getCurrentRequest() != null);
        DWebView webView = fragment.getWebView();
        webView.new Bridge().call("syncTask", "{\"data\":{\"taskValue\":\"7\"},\"_dscbstub\":\"cb1\"}");
        await(() -> String.valueOf(lastScript(webView)).startsWith("try{cb1("));
        assertTrue(lastScript(webView), lastScript(webView).contains("\\\"state\\\":1"));
        assertEquals("7", server.state.get("game.task.g2"));
    }

    @Test
    public void failedGameRequestLoadsNothingAndBackLeaves() throws Exception {
        GameBusinessActivity activity = open("");
        GameContainerFragment fragment = fragment(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, fragment.getBridgeInterfaceProxy().getCurrentRequest());
        assertEquals(null, fragment.getWebView().getUrl());
        // No game loaded: back is the host's, so the screen closes.
        assertFalse(fragment.onBackPressed());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void insideGameShowsTheCashBackBarAndItsClaimWindow() throws Exception {
        server.state.put("game.kind.g3", "inside");
        server.state.put("game.cashBackOn.g3", true);
        ConfigManager.INSTANCE.incrementCashBackRedPacketIpu();
        ConfigManager.INSTANCE.incrementCashBackRedPacketIpu();
        List<String> redPackets = new ArrayList<>();
        GameBusinessSdk.INSTANCE.setNotification(new GameBusinessNotification() {
            public void openGame(android.content.Context c, String id, String name, String icon) {}
            public void openTaskFrame(android.content.Context c, int p, String id, String name, boolean first, String tag) {}
            public void showRedPacket(android.content.Context c, String tag) {
                redPackets.add(tag);
                GameBusinessSdk.INSTANCE.notifyDialogShow(tag);
            }
            public void preloadAd() {}
            public void requestWechatLogin(LoginCallback2 callback) {}
            public void onGameExit(String id, String name) {}
        });
        GameBusinessActivity activity = open("g3");
        GameContainerFragment fragment = fragment(activity);
        await(() -> fragment.getBridgeInterfaceProxy().getCurrentRequest() != null);
        assertNotNull(activity.findViewById(R.id.ivMore));
        // The game has launched: the bar asks for the cash-back, the backend answers with the claim window.
        fragment.getWebView().new Bridge().call("finishGameLaunch", "{\"data\":{}}");
        await(GameCashBackRedPacketDialog.Companion::isShowing);
        activity.findViewById(R.id.laReceive).performClick();
        await(() -> !redPackets.isEmpty());
        assertEquals("finish", server.state.get("game.cashBack"));
        assertFalse(GameCashBackRedPacketDialog.Companion.isShowing());
        // Once received, the floating entry shows; a tap on it asks the host for its red packet again.
        View entry = activity.findViewById(R.id.vGo2CashBackRedPacket);
        await(() -> entry.getVisibility() == View.VISIBLE);
        View drag = activity.findViewById(R.id.dragView);
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(2, redPackets.size());
    }

    @Test
    public void insideGamePostsAndTracksThroughItsBridge() throws Exception {
        server.state.put("game.kind.g4", "inside");
        GameContainerFragment fragment = fragment(open("g4"));
        await(() -> fragment.getBridgeInterfaceProxy().getCurrentRequest() != null);
        DWebView webView = fragment.getWebView();
        webView.new Bridge().call("postHttp", "{\"data\":{\"url\":\"/whale-game-statistics/log\",\"param\":{\"data\":\"p1\"}},\"_dscbstub\":\"cb2\"}");
        await(() -> String.valueOf(lastScript(webView)).startsWith("try{cb2("));
        webView.new Bridge().call("track", "{\"data\":{\"eventType\":\"level_up\",\"properties\":{}}}");
        await(() -> String.valueOf(server.state.get("game.events")).contains("level_up"));
        assertTrue(String.valueOf(server.state.get("game.events")).contains("p1"));
    }
}
