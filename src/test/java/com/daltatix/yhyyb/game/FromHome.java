/*
 * Drives the app through a user's steps under Robolectric and reaches a game page's bridge the way
 * the page's script would. openGame uses playedBefore and started to reach a GameBusinessActivity.
 * answer, call and send then invoke the bridge interface registered on its WebView, and answer
 * reads the reply from the last script the WebView was asked to evaluate. The callback counter is
 * shared by every caller, so bridge calls must run one at a time.
 */
package com.daltatix.yhyyb.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.daltatix.yhyyb.home.EmbedGameDialog;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.AppRun;
import backend.BackendServer;
import standin.AdNetworkStandIn;
import unnamed.AdReporter;
import wendu.dsbridgex5.DWebView;

/**
 * A user's way into a game: the launcher, the guide's WeChat sign-in, home, a tap on "continue" in
 * the popup home shows for the recently played game; then the page's calls through the bridge object the app
 * registered on its WebView.
 */
public final class FromHome {
    /**
     * Counts bridge calls over the whole run, so each call gets its own callback name (cb1, cb2,
     * ...) and an earlier reply can't be taken for the current one.
     */
    private static int calls;

    private FromHome() {
    }

    /** Signs in from the launcher and opens the game `appId` from home's recently played. */
    public static GameBusinessActivity openGame(BackendServer backend, String appId) throws Exception {
        // Recorded first: home offers the continue popup only for a game with a play on record.
        playedBefore(backend, appId);
        Activity splash = AppRun.launch();
        assertTrue(AppRun.await(splash::isFinishing));
        Activity home = AppRun.follow(splash);
        // A first start goes through the guide, while a start that lands on home directly skips
        // the sign-in.
        if (home.getClass().getName().endsWith(".guide.GuideActivity")) {
            Activity guide = home;
            // Installed before the taps so the sign-in button finds WeChat and sends the auth
            // request that weChatAsked then confirms.
            AppRun.installWeChat();
            AppRun.tap(guide, guide.findViewById(R.id.guide_agree_img));
            AppRun.tap(guide, guide.findViewById(R.id.guide_wx_login));
            assertTrue(AppRun.weChatAsked());
            // Answers the auth request with result 0 and a code built from the game id, for
            // example code-g2.
            AppRun.answerWeChatAuth(0, "code-" + appId);
            assertTrue(AppRun.await(guide::isFinishing));
            home = AppRun.follow(guide);
        }
        assertTrue(home.getClass().getName().endsWith(".home.HomeActivity"));
        // Home offers the recently played embedded game in a popup: the user continues it.
        Activity signedIn = home;
        // The popup is added straight to home's window, so continuePopup looks for it there; the
        // button must also be on screen before it is tapped.
        assertTrue(AppRun.await(() -> continuePopup(signedIn) != null && signedIn.findViewById(R.id.tvContinueGame).isShown()));
        AppRun.tap(home, home.findViewById(R.id.tvContinueGame));
        // The tap only queues the game's intent, and start then creates the activity from the last
        // matching intent that home or the app asked for.
        GameBusinessActivity game = (GameBusinessActivity) AppRun.start(started(home, GameBusinessActivity.class.getName()));
        // The bridge proxy holds a request only once the container has one, so its presence marks
        // a game that came from the backend.
        assertTrue(AppRun.await(() -> game.getGameFragment().getBridgeInterfaceProxy().getCurrentRequest() != null));
        assertEquals(appId, game.getGameFragment().getBridgeInterfaceProxy().getCurrentRequest().getGameAppId());
        return game;
    }

    /**
     * The game `appId` was played before: the report its page sends once it has launched, made
     * through the app's own reporter (a fresh install has no play, and a game not in home's list
     * is offered only from its recently played).
     */
    public static void playedBefore(BackendServer backend, String appId) throws InterruptedException {
        // The backend keeps plays as a list it appends to, so the size taken here grows once the
        // report lands and the await can see it.
        List<?> plays = (List<?>) backend.state.get("app.plays");
        int reports = plays.size();
        // Sent through the app's own reporter, so the request has the form the app itself uses.
        AdReporter.INSTANCE.reportInnerPlayRecord(appId);
        assertTrue(AppRun.await(() -> plays.size() > reports));
    }

    /** The last activity `from` asked for of the class named, skipping the others it started. */
    public static Intent started(Activity from, String className) {
        Intent found = null;
        Intent next;
        // Each round drains the activity's queue first and then the application's. Every intent
        // read is consumed, so later reads see only newer starts. If home asked for A, the game
        // and then B, found ends as the game's intent.
        while ((next = shadowOf(from).getNextStartedActivity()) != null || (next = shadowOf(AppRun.app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        // Fails with the class name as message when nothing of that class was asked for.
        assertNotNull(className, found);
        return found;
    }

    /**
     * Looks only at the decor view's direct children and returns null while the popup isn't
     * attached.
     */
    private static View continuePopup(Activity home) {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof EmbedGameDialog) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The page calls `method` with `data` through window._dsbridge and gets the answer. */
    public static JSONObject call(GameBusinessActivity game, String method, String data) throws Exception {
        return new JSONObject(answer(game, method, data));
    }

    /** The answer to the page's call as the page gets it (a text). */
    public static String answer(GameBusinessActivity game, String method, String data) throws Exception {
        android.webkit.WebView view = (android.webkit.WebView) webView(game).getView();
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(view).getJavascriptInterface(DWebView.BRIDGE_NAME);
        // A counter-based name, for example cb3 on the third call, that the reply script is
        // expected to call.
        String callback = "cb" + (++calls);
        // Wraps data in the argument object the bridge reads, with _dscbstub naming the callback
        // for the answer; send leaves it out and so expects no answer.
        bridge.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"" + callback + "\"}");
        String head = "try{" + callback + "(";
        // Waits for a script that calls this call's own callback; valueOf turns a null script into
        // text so startsWith can run on it.
        assertTrue(method, AppRun.await(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith(head)));
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // Takes what lies between the callback's opening parenthesis and the last ");", which is a
        // JSON literal.
        String quoted = script.substring(head.length(), script.lastIndexOf(");"));
        // Reading the literal as an array element yields its text: a quoted literal holding
        // {"state":1} comes out as {"state":1}, and a bare true comes out as "true".
        return new JSONArray("[" + quoted + "]").getString(0);
    }

    /** The backend makes `position` a Sigmob reward video (the network whose stand-in plays one). */
    public static void rewardVideoAt(BackendServer backend, String position) {
        // Sets one network for the whole backend and an ad kind per position under
        // ad.kind.<position>, for example ad.kind.3001.
        backend.state.put("ad.network", "Sigmob");
        backend.state.put("ad.kind." + position, AdSourceType.REWARD_VIDEO.getCode());
    }

    /** The page plays `count` reward videos at `position`: loads one, shows it, and it plays to its end. */
    public static void playVideos(GameBusinessActivity game, String position, int count) throws Exception {
        String data = "{\"position\":\"" + position + "\"}";
        for (int i = 0; i < count; i++) {
            // answer waits for the load's reply, so the video is ready before showAd is sent.
            answer(game, "loadAd", data);
            // showAd goes without a callback, and the idle lets the main looper show the video
            // before it is closed.
            send(game, "showAd", data);
            AppRun.idle();
            // Ends the video on screen; the idle after it delivers the close, so the next round
            // starts with no video showing.
            AdNetworkStandIn.closeShowing();
            AppRun.idle();
        }
    }

    /** A call the page makes without waiting for an answer. */
    public static void send(GameBusinessActivity game, String method, String data) {
        android.webkit.WebView view = (android.webkit.WebView) webView(game).getView();
        ((DWebView.Bridge) shadowOf(view).getJavascriptInterface(DWebView.BRIDGE_NAME)).call(method, "{\"data\":" + data + "}");
    }

    /**
     * Returns the container fragment's DWebView; its getView is the android.webkit.WebView that
     * Robolectric shadows, which holds the bridge and the evaluated scripts.
     */
    public static DWebView webView(GameBusinessActivity game) {
        GameContainerFragment fragment = game.getGameFragment();
        return fragment.getWebView();
    }
}
