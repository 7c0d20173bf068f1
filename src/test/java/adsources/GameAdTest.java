/*
 * Drives an embedded game page's ad calls end to end. The app is started as it would be on a
 * device, a game is opened from home, and the test plays the page's part by calling the DSBridge
 * object's call method directly with a JSON argument. The app answers the page with
 * evaluateJavascript scripts, which a shadow records in a static list. The helpers scan that list
 * for scripts that call a named callback and pull out each status number. Each test can then
 * assert the ordered status sequence the page would have seen.
 */
package adsources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.startup.InitializationProvider;

import com.daltatix.yhyyb.App;
import com.daltatix.yhyyb.game.FromHome;
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity;
import com.daltatix.yhyyb.game.bussiness.container.GameCashBackRedPacketDialog;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.talratra.guang.adcore.global.AdSourceType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.WithBackend;
import app.AppRun;
import standin.AdNetworkStandIn;
import wendu.dsbridgex5.DWebView;

/** A game opened from home asks for ads through its page's bridge: what the page is answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameAdTest.HostedApp.class, shadows = GameAdTest.PageScripts.class)
public class GameAdTest extends WithBackend {
    /**
     * The app as Android starts it: the manifest's androidx.startup provider (which registers the ad
     * networks) is created before the Application's onCreate; Robolectric does not do that part.
     */
    public static class HostedApp extends App {
        @Override
        public void onCreate() {
            // Creating the provider first matches a device, so the ad networks it registers are in
            // place by the time App.onCreate runs.
            Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
            super.onCreate();
        }
    }

    /** Keeps every script the app runs in a page (the answers to the page's bridge calls). */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        /**
         * Static, so the helpers can read it without the shadow instance; nothing here clears it,
         * and lookups are filtered by callback name ("rv", "it") rather than by test.
         */
        static final List<String> SCRIPTS = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            // Calling super keeps ShadowWebView's own handling of the script, so the shadow only
            // adds the record.
            super.evaluateJavascript(script, callback);
        }
    }

    @After
    public void tearDown() {
        // Clears the prices, errors and showing ad set through AdNetworkStandIn, so they do not
        // carry into the next test.
        AdNetworkStandIn.reset();
    }

    /** Home, then the embedded game the user continues from home's popup. */
    private GameContainerFragment openGame(String gameId) throws Exception {
        return FromHome.openGame(backend, gameId).getGameFragment();
    }

    /** The page calls `method` through its DSBridge object, with its answers going to `callback`. */
    private static void pageCalls(GameContainerFragment game, String method, String position, String callback) {
        // The _dscbstub field names the JS callback the bridge answers; with a null callback it is
        // left out, as for showAd, whose answers then reach the callback that loadAd named, e.g.
        // position "3001" and callback "rv" give {"data":{"position":"3001"},"_dscbstub":"rv"}.
        String stub = callback == null ? "" : ",\"_dscbstub\":\"" + callback + "\"";
        WebView page = (WebView) game.getWebView().getView();
        // The bridge comes from the interfaces the shadow registered rather than from a page, so
        // the call runs on the test thread.
        DWebView.Bridge bridge = (DWebView.Bridge) Shadow.<ShadowWebView>extract(page).getJavascriptInterface(DWebView.BRIDGE_NAME);
        bridge.call(method, "{\"data\":{\"position\":\"" + position + "\"}" + stub + "}");
    }

    /** The statuses the page's callback got so far, in order. */
    private static List<String> statuses(String callback) {
        List<String> statuses = new ArrayList<>();
        for (String script : PageScripts.SCRIPTS) {
            // The answer JSON sits inside the script as a string literal, so the status key's
            // quotes appear backslash-escaped; only the first status in each script is taken.
            Matcher status = Pattern.compile("\\\\\"status\\\\\":(\\d+)").matcher(script);
            // An answer to this callback starts with try{callback(; other scripts, and answers to
            // other callbacks, are skipped.
            if (script.startsWith("try{" + callback + "(") && status.find()) {
                statuses.add(status.group(1));
            }
        }
        return statuses;
    }

    private static String lastAnswer(String callback) {
        // Stays null when the callback was never answered; later matches overwrite earlier ones,
        // so this is the newest answer.
        String last = null;
        for (String script : PageScripts.SCRIPTS) {
            if (script.startsWith("try{" + callback + "(")) {
                last = script;
            }
        }
        return last;
    }

    @Test
    public void loadedRewardVideoPlaysToItsRewardAndTheCashBackWindowFollows() throws Exception {
        backend.state.put("game.kind.g7", "inside");
        backend.state.put("game.cashBackOn.g7", true);
        FromHome.rewardVideoAt(backend, "3001");
        GameContainerFragment game = openGame("g7");
        // One reward video watched before: this one reaches the game's count for the cash-back.
        FromHome.playVideos((GameBusinessActivity) game.requireActivity(), "3001", 1);
        // With one video already watched the count is not yet reached, so the cash-back window
        // must still be absent before the page's own ad.
        assertFalse(GameCashBackRedPacketDialog.Companion.isShowing());

        pageCalls(game, "loadAd", "3001", "rv");
        assertTrue(AppRun.await(() -> !statuses("rv").isEmpty()));
        // Exactly one answer after loadAd; the later wait on the list growing past one relies on
        // this length.
        assertEquals(List.of("1"), statuses("rv"));
        pageCalls(game, "showAd", "3001", null);
        // showAd carries no callback of its own, so its answers arrive on "rv" as well.
        assertTrue(AppRun.await(() -> statuses("rv").size() > 1));
        // The ad is clicked and then closed; the cash-back window is awaited only after the close.
        AdNetworkStandIn.clickShowing();
        AdNetworkStandIn.closeShowing();
        assertTrue(AppRun.await(GameCashBackRedPacketDialog.Companion::isShowing));
        // The full order the page saw; the interstitial in the other test ends 1, 4, 3, 6, without
        // the 9 this reward video adds.
        assertEquals(List.of("1", "4", "3", "9", "6"), statuses("rv"));
        // The assertion message is the whole last answer, so a failure shows what the page
        // actually received.
        assertTrue(lastAnswer("rv"), lastAnswer("rv").contains("\\\"isReward\\\":true"));
    }

    @Test
    public void sigmobInterstitialLoadedInAGameShows() throws Exception {
        // These backend keys pick the Sigmob network and make position 3002 an interstitial, so
        // the same bridge calls go through a different network and ad kind.
        backend.state.put("ad.network", "Sigmob");
        backend.state.put("ad.kind.3002", AdSourceType.INTERACTION.getCode());
        GameContainerFragment game = openGame("g8");

        pageCalls(game, "loadAd", "3002", "it");
        assertTrue(AppRun.await(() -> !statuses("it").isEmpty()));
        pageCalls(game, "showAd", "3002", null);
        assertTrue(AppRun.await(() -> statuses("it").size() > 1));
        AdNetworkStandIn.clickShowing();
        AdNetworkStandIn.closeShowing();
        // There is no condition to wait on here, so one idle lets the close's answers run before
        // the list is read.
        AppRun.idle();
        assertEquals(List.of("1", "4", "3", "6"), statuses("it"));
        assertTrue(lastAnswer("it"), lastAnswer("it").contains("\\\"isReward\\\":false"));
    }
}
