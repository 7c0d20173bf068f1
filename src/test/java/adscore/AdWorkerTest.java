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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import standin.AdNetworkStandIn;
import unnamed.AdConfigHolder;
import unnamed.AdListener;
import unnamed.AdListener2;
import unnamed.AdListenerAdapter;
import unnamed.AdSourceInfo;
import unnamed.AdSourceRegistry;
import unnamed.AdWorker;
import unnamed.LoginCallback;
import unnamed.LoginDispatcher;
import unnamed.SdkInitHelper;
import unnamed.ServiceLocator;
import unnamed.UserService;

/** Job 3: an AdWorker loads a position by its strategy and shows it; WeChat login binds the account. */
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
                    try {
                        AdNetworkStandIn.request("STANDIN", item.adId);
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
    public void setUp() {
        server = BackendServer.start();
        server.state.put("ad.network", "STANDIN");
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
