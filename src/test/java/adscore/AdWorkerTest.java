package adscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;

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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import standin.AdNetworkStandIn;
import unnamed.AdCachePool;
import unnamed.AdConfigHolder;
import unnamed.AdListener;
import unnamed.AdListener2;
import unnamed.AdListenerAdapter;
import unnamed.AdSourceInfo;
import unnamed.AdSourceRegistry;
import unnamed.AdWorker;
import unnamed.CompareGroupLoader;
import unnamed.LoginCallback;
import unnamed.LoginDispatcher;
import unnamed.SceneAdSdk;
import unnamed.SdkInitHelper;
import unnamed.ServiceLocator;
import unnamed.UserService;

/**
 * Job 3: an AdWorker loads a position by its strategy (waterfall tiers, bidding by eCPM, tier timeouts) and shows it;
 * WeChat login binds the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {
    /** A network whose answers come from AdNetworkStandIn (the real networks' loaders are not in yet). */
    public static class StandInSource extends AdConfigHolder {
        @Override
        public String getSourceName() {
            return "STANDIN";
        }

        @Override
        public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, AdListener2 listener,
                                     AdListener params, String sceneAdId) {
            return new AdLoader(context, this, item, listener, params, sceneAdId) {
                @Override
                protected void loadAd() {
                    if (item.adId.endsWith("_silent")) {
                        return; // a network that never answers
                    }
                    try {
                        AdNetworkStandIn.Ad ad = AdNetworkStandIn.request("STANDIN", item.adId);
                        if (ad.price >= 0) {
                            setEcpm(ad.price); // a bid's price comes from the network
                        }
                        AdNetworkStandIn.post(() -> adListener.onAdLoaded());
                    } catch (AdNetworkStandIn.Failure f) {
                        recordLoadFailMessage(f.code + "-" + f.getMessage());
                        AdNetworkStandIn.post(() -> adListener.onAdFailed());
                    }
                }

                @Override
                protected void showAd(Activity activity) {
                    adListener.onAdShowed();
                    AdNetworkStandIn.onScreen(new AdNetworkStandIn.Showing() {
                        public void click() {
                            adListener.onAdClicked();
                        }

                        public void close() {
                            adListener.onAdClosed();
                        }
                    });
                }
            };
        }
    }

    private BackendServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        server.state.put("ad.network", "STANDIN");
        // one high-eCPM pool, of ad kind 2 that the other positions here don't use (the SDK keeps the
        // config it fetched first, whichever test that was)
        server.state.put("ad.ratePools", new JSONArray().put(new JSONObject().put("adPoolId", "2001")
                .put("adPositionType", 2).put("minCacheCount", 1).put("configs", new JSONArray().put(source("2001_1", 1, 1, 50)))));
        AdSourceInfo info = new AdSourceInfo();
        info.name = "STANDIN";
        info.sourceClass = StandInSource.class;
        AdSourceRegistry.register(info);
        SceneAdSdkTest.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdNetworkStandIn.reset();
        BackendServer.stop();
    }

    private AdWorker worker(String position) {
        return SdkInitHelper.createAdLoader(activity, null, position, new AdListenerAdapter() {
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
            public void onAdClosed() {
                events.add("closed");
            }
        });
    }

    @Test
    public void workerLoadsByTheStrategyShowsAndCloses() throws Exception {
        AdWorker worker = worker("1001");
        worker.load();
        assertTrue(SceneAdSdkTest.until(() -> !events.isEmpty()));
        assertEquals(List.of("loaded"), events);

        worker.show5(activity);
        assertTrue(SceneAdSdkTest.until(() -> events.size() > 1));
        AdNetworkStandIn.closeShowing();
        assertEquals(List.of("loaded", "shown", "closed"), events);

        // a destroyed worker shows nothing more
        worker.destroyAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(worker.isDestroyed());
        worker.show5(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, events.size());
    }

    @Test
    public void emptyStrategyAndNoFillReportFailure() throws Exception {
        server.state.put("ad.noStrategy", "1002");
        worker("1002").load();
        assertTrue(SceneAdSdkTest.until(() -> !events.isEmpty()));
        assertEquals(List.of("failed"), events);

        AdNetworkStandIn.setNoFill("1003_1");
        worker("1003").load();
        assertTrue(SceneAdSdkTest.until(() -> events.size() > 1));
        assertEquals(List.of("failed", "failed"), events);
    }

    private static JSONObject source(String adId, int outSort, int property, double ecpm) throws Exception {
        return new JSONObject().put("adId", adId).put("adPlatform", "STANDIN").put("adType", 1)
                .put("outSort", outSort).put("property", property).put("ecpm", ecpm);
    }

    @Test
    public void biddingSourceCompetesWithTheWaterfallByEcpm() throws Exception {
        // each position: a waterfall source of eCPM 10 and a bidding source the network prices 20 or 5
        for (String position : new String[]{"1004", "1005"}) {
            server.state.put("ad.configs." + position, new JSONArray().put(source(position + "_1", 1, 1, 10)));
            server.state.put("ad.bidConfigs." + position, new JSONArray().put(source(position + "_b", 1, 5, 0)));
        }
        AdNetworkStandIn.setPrice("1004_b", 20);
        AdNetworkStandIn.setPrice("1005_b", 5);
        AdWorker high = worker("1004");
        high.load();
        assertTrue(SceneAdSdkTest.until(() -> events.size() == 1));
        assertTrue(high.getGroup() instanceof CompareGroupLoader);
        assertEquals("1004_b", high.getSucceedLoader().getPositionId());

        AdWorker low = worker("1005");
        low.load();
        assertTrue(SceneAdSdkTest.until(() -> events.size() == 2));
        assertEquals(List.of("loaded", "loaded"), events);
        assertEquals("1005_1", low.getSucceedLoader().getPositionId());
    }

    @Test
    public void silentTierTimesOutIntoTheNextTier() throws Exception {
        server.state.put("ad.configs.1006", new JSONArray().put(source("1006_silent", 1, 1, 30)).put(source("1006_2", 2, 1, 10)));
        AdWorker worker = worker("1006");
        worker.load();
        assertTrue(SceneAdSdkTest.until(() -> worker.getGroup() != null && worker.getGroup().getLoadingLoader() != null));
        assertTrue(events.isEmpty());

        ShadowLooper.idleMainLooper(AdWorker.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        assertTrue(SceneAdSdkTest.until(() -> !events.isEmpty()));
        assertEquals(List.of("loaded"), events);
        assertEquals("1006_2", worker.getSucceedLoader().getPositionId());
    }

    @Test
    public void preloadFillsTheHighEcpmPool() throws Exception {
        SceneAdSdk.preloadAd();
        assertTrue(SceneAdSdkTest.until(() -> AdCachePool.highEcpmPool().getHighEcpmLoader("2", false) != null));
        assertEquals("2001_1", AdCachePool.highEcpmPool().getHighEcpmLoader("2", false).getPositionId());
    }

    @Test
    public void weChatLoginBindsTheAccountBeforeReportingIt() throws Exception {
        List<WxLoginResult> results = new ArrayList<>();
        List<LoginCallback> forLogin = new ArrayList<>();
        forLogin.add(new LoginCallback() {
            public void onResp(BaseResp resp) {
            }

            public void onLoginResult(WxLoginResult result) {
                results.add(result);
            }

            public void onUserInfo(UserInfo userInfo) {
            }
        });
        WxLoginResult login = new WxLoginResult();
        login.setOpenId("openid-w1");
        login.setUnionId("unionid-w1");
        new LoginDispatcher(new ArrayList<>(), forLogin, null).getCallback(1).onLoginResult(login);
        assertTrue(SceneAdSdkTest.until(() -> !results.isEmpty()));
        assertSame(login, results.get(0));
        assertTrue(((Map<?, ?>) server.state.get("app.users")).containsKey("openid-w1"));
        assertTrue(ServiceLocator.getService(UserService.class).getUserInfo().isBindWeixinFlag());
        // each callback hears one result only
        assertFalse(forLogin.iterator().hasNext());
    }
}
