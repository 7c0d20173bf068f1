/*
 * Drives real loads through SceneAdController against a local backend whose state each test
 * writes, with AdNetworkStandIn acting as the ad networks. setNoFill, setPrice and setSilent
 * script how a source answers, and closeShowing ends a shown ad. Each test records listener
 * callbacks in events and, where bids matter, the win and loss notices the backend received. Tests
 * wait with AppRun.await and advance the main looper only when a timeout must fire.
 */
package adscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.startup.InitializationProvider;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.WithBackend;
import app.AppRun;
import backend.BackendServer;
import standin.AdNetworkStandIn;
import unnamed.AdCachePool;
import unnamed.AdSdkManager;
import unnamed.AdTrackSource;
import unnamed.AdWorker;
import unnamed.SceneAdController;
import unnamed.SceneAdListener;
import unnamed.SceneAdRequest;
import unnamed.SceneAdSdk;

/**
 * A position's ad as a game loads and shows it through SceneAdController, after the app's start
 * (its Application, and the startup Initializers that register the ad networks): the networks
 * (CSJ interstitials here) load by the position's strategy of waterfall tiers and bids.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest extends WithBackend {
    /**
     * The ad kind that every strategy set here declares: interstitials.
     */
    private static final int KIND = AdSourceType.INTERACTION.getCode();
    private static final int VIDEO = AdSourceType.REWARD_VIDEO.getCode();

    private Activity activity;
    /**
     * Listener callbacks in arrival order. The list is fresh for each test because JUnit makes a
     * new instance per test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // each test counts only the notices its own loads sent
        backend.received.clear();
        // the high-eCPM pool of reward videos (a kind the other positions here don't load; the SDK
        // keeps the pool config it fetched first): one Sigmob source of eCPM 40
        backend.state.put("ad.ratePools", new JSONArray().put(new JSONObject().put("adPoolId", "2001")
                .put("adPositionType", VIDEO).put("minCacheCount", 1)
                .put("configs", new JSONArray().put(source("2001_1", "Sigmob", VIDEO, 1, 1, 40)))));
        // Runs the androidx startup Initializers under the app's authority, which registers the ad
        // networks before any load.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.daltatix.yhyyb.androidx-startup");
        // setup() takes the activity through create, start and resume so it can host a shown ad.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the scripted no-fill, prices and silence so they don't carry into the next test.
        AdNetworkStandIn.reset();
    }

    /** The position's strategy: its waterfall and bidding sources (CSJ), of the kind the tests load. */
    private void strategy(String position, JSONArray waterfall, JSONArray bids) {
        // A null list is not stored. The tests then rely on the backend serving one source named
        // after the position plus "_1", as setNoFill("1003_1") shows.
        backend.state.put("ad.kind." + position, KIND);
        if (waterfall != null) {
            backend.state.put("ad.configs." + position, waterfall);
        }
        if (bids != null) {
            backend.state.put("ad.bidConfigs." + position, bids);
        }
    }

    private static JSONObject source(String adId, int outSort, int property, double ecpm) throws Exception {
        return source(adId, "CSJ", KIND, outSort, property, ecpm);
    }

    private static JSONObject source(String adId, String network, int kind, int outSort, int property, double ecpm)
            throws Exception {
        return new JSONObject().put("adId", adId).put("adPlatform", network).put("adType", kind)
                .put("outSort", outSort).put("property", property).put("ecpm", ecpm);
    }

    private SceneAdController controller(String position) {
        // Each callback appends one word to events, so assertions compare the whole order of
        // calls.
        return new SceneAdController(activity, new SceneAdRequest(position), new AdTrackSource(), new SceneAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed");
            }

            @Override
            public void onAdShowed() {
                events.add("shown");
            }

            @Override
            public void onAdShowFailed(unnamed.AdError error) {
                events.add("show failed");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
    }

    /** Loads the position as a game does and waits for its answer. */
    private SceneAdController load(String position) throws Exception {
        SceneAdController ad = controller(position);
        // Taking the size before showAd lets load wait for this load's answer even when events
        // already holds earlier ones.
        int before = events.size();
        // showAd only loads; the ad appears after a later show(activity).
        ad.showAd();
        assertTrue("no answer for " + position, AppRun.await(() -> events.size() > before));
        return ad;
    }

    /** The notices the networks were sent (win or loss), as "win <placement>" / "loss <placement>". */
    private List<String> notices() {
        List<String> notices = new ArrayList<>();
        for (BackendServer.Request request : backend.received) {
            if (request.path.startsWith("/adnet/notice/csj/")) {
                // The req value looks like "CSJ-1004_a-17", and the regex keeps the middle, so
                // with the path ".../win" this entry becomes "win 1004_a".
                String placement = request.query.get("req").replaceAll("^CSJ-(.*)-\\d+$", "$1");
                notices.add(request.path.substring("/adnet/notice/csj/".length()) + " " + placement);
            }
        }
        return notices;
    }

    @Test
    public void adLoadsByTheStrategyShowsAndCloses() throws Exception {
        backend.state.put("ad.kind.1001", KIND);
        // Only the kind is set, so the position loads from the backend's default source.
        SceneAdController ad = load("1001");
        assertEquals(List.of("loaded"), events);

        ad.show(activity);
        assertTrue(AppRun.await(() -> events.size() > 1));
        AdNetworkStandIn.closeShowing();
        assertEquals(List.of("loaded", "shown", "closed"), events);
    }

    @Test
    public void emptyStrategyAndNoFillReportFailure() throws Exception {
        // The backend answers this position with no strategy at all, which is one failure route.
        backend.state.put("ad.noStrategy", "1002");
        load("1002");
        assertEquals(List.of("failed"), events);

        strategy("1003", null, null);
        // The default source is scripted to return no fill, which is the other failure route.
        AdNetworkStandIn.setNoFill("1003_1");
        load("1003");
        assertEquals(List.of("failed", "failed"), events);
    }

    /**
     * Both loads add their notices to backend.received, which setUp clears only once, so the
     * expected count grows from 2 to 3.
     */
    @Test
    public void bidsGetTheServerPriceAndOnlyTheWinnerIsToldItWon() throws Exception {
        // bids of 25 and 18 against a waterfall of 10: the 25 wins, the 18 is told it lost
        strategy("1004", new JSONArray().put(source("1004_1", 1, 1, 10)),
                new JSONArray().put(source("1004_a", 1, 5, 0)).put(source("1004_b", 1, 5, 0)));
        AdNetworkStandIn.setPrice("1004_a", 25);
        AdNetworkStandIn.setPrice("1004_b", 18);
        SceneAdController high = load("1004");
        assertEquals(List.of("loaded"), events);
        // The winning bid's own placement serves the ad at its bid price of 25, not the
        // waterfall's 10.
        assertEquals("1004_a", high.getAdLoader().getPositionId());
        assertEquals(25, high.getAdLoader().getEcpm(), 0);
        assertTrue(AppRun.await(() -> notices().size() == 2));
        // Sorted because the two notices can arrive in either order.
        assertEquals(List.of("loss 1004_b", "win 1004_a"), notices().stream().sorted().toList());

        // a bid of 12 against a waterfall of 30: the waterfall's ad, and the bid is told it lost
        strategy("1005", new JSONArray().put(source("1005_1", 1, 1, 30)), new JSONArray().put(source("1005_b", 1, 5, 0)));
        AdNetworkStandIn.setPrice("1005_b", 12);
        SceneAdController low = load("1005");
        assertEquals(List.of("loaded", "loaded"), events);
        assertEquals("1005_1", low.getAdLoader().getPositionId());
        assertTrue(AppRun.await(() -> notices().size() == 3));
        assertTrue(notices().contains("loss 1005_b"));
    }

    @Test
    public void aBidWithoutPriceFallsToTheWaterfallFill() throws Exception {
        // 1006_b gets no setPrice, so the bid yields no price and the eCPM-7 waterfall source
        // fills.
        strategy("1006", new JSONArray().put(source("1006_1", 1, 1, 7)), new JSONArray().put(source("1006_b", 1, 5, 0)));
        SceneAdController ad = load("1006");
        assertEquals(List.of("loaded"), events);
        assertEquals("1006_1", ad.getAdLoader().getPositionId());
    }

    @Test
    public void silentTierTimesOutIntoTheNextTier() throws Exception {
        strategy("1007", new JSONArray().put(source("1007_silent", 1, 1, 30)).put(source("1007_2", 2, 1, 10)), null);
        // The tier-1 source never answers, with neither a fill nor an error.
        AdNetworkStandIn.setSilent("1007_silent");
        SceneAdController ad = controller("1007");
        ad.showAd();
        // Nothing arrives while the main looper's clock stands still, because the tier-1 timeout
        // has not fired yet.
        assertFalse(AppRun.await(() -> !events.isEmpty()));

        // Advances the main looper by the worker's timeout, which fires the tier-1 timeout so tier
        // 2 (outSort 2, eCPM 10) loads.
        ShadowLooper.idleMainLooper(AdWorker.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        assertTrue(AppRun.await(() -> !events.isEmpty()));
        assertEquals(List.of("loaded"), events);
        assertEquals("1007_2", ad.getAdLoader().getPositionId());
    }

    @Test
    public void aPooledAdOnceShownIsNotServedAgain() throws Exception {
        // the bottom pool of interstitials, which the preload fills after the high-eCPM pool: one CSJ source of
        // eCPM 5; an interstitial position whose waterfall doesn't fill has no ad yet (and asks for the pools' config)
        backend.state.put("ad.bottomPools", new JSONArray().put(new JSONObject().put("adPoolId", "9001").put("adPositionType", KIND)
                .put("baseAdCount", 1).put("configs", new JSONArray().put(source("9001_1", 1, 1, 5)))));
        strategy("1010", null, null);
        AdNetworkStandIn.setNoFill("1010_1");
        load("1010");
        assertEquals(List.of("failed"), events);
        // Waits until the fetched pool config includes the bottom pool, so the preload below fills
        // that pool too.
        assertTrue(AppRun.await(() -> AdSdkManager.getHighEcpmConfig() != null && !AdSdkManager.getHighEcpmConfig().bottomAdPoolConfigs.isEmpty()));
        // a reward-video position (Sigmob, eCPM 10) after the SDK's preload filled the high-eCPM pool (40)
        backend.state.put("ad.kind.1008", VIDEO);
        backend.state.put("ad.configs.1008", new JSONArray().put(source("1008_1", "Sigmob", VIDEO, 1, 1, 10)));
        SceneAdSdk.preloadAd();
        // Waits until the high-eCPM pool holds its eCPM-40 reward video.
        assertTrue(AppRun.await(() -> AdCachePool.highEcpmPool().getHighEcpmLoader(String.valueOf(VIDEO), false) != null));
        SceneAdController first = load("1008");
        AdLoader pooled = first.getAdLoader();
        // The pooled 40 is served instead of the position's own eCPM-10 source.
        assertEquals(40, pooled.getEcpm(), 0);
        first.show(activity);
        assertTrue(AppRun.await(pooled::hasShown));
        AdNetworkStandIn.closeShowing();
        assertFalse(pooled.isAdReady());

        SceneAdController second = load("1008");
        AdLoader next = second.getAdLoader();
        // The second load gets a different loader, so the pooled ad that was already shown is not
        // served again.
        assertNotSame(pooled, next);
        second.show(activity);
        assertTrue(AppRun.await(next::hasShown));

        // once the bottom pool has filled, that position takes its ad, whose events then reach the position
        assertTrue(AppRun.await(() -> AdCachePool.bottomPool().getCount(String.valueOf(KIND), false) > 0));
        // Cleared so the final assertion sees only the bottom ad's callbacks.
        events.clear();
        SceneAdController bottom = load("1010");
        // The 1010 waterfall still has no fill, so this ad comes from the bottom pool at eCPM 5.
        assertEquals(5, bottom.getAdLoader().getEcpm(), 0);
        bottom.show(activity);
        assertTrue(AppRun.await(() -> events.size() > 1));
        AdNetworkStandIn.closeShowing();
        assertEquals(List.of("loaded", "shown", "closed"), events);
    }
}
