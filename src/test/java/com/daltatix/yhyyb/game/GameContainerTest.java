package com.daltatix.yhyyb.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.daltatix.yhyyb.game.bussiness.GameContainerController;
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk;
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

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.GameBusinessConfig;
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
}
