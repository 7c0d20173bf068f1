package adsources;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import standin.AdNetworkStandIn;
import unnamed.AdListener;
import unnamed.AdListenerAdapter;
import unnamed.AdWorker;
import unnamed.SceneAdSdk;
import unnamed.SdkInitHelper;
import unnamed.SigmobAdSource;

/**
 * Job 2: a Sigmob reward video from the app's AdWorker through load, show and click to its reward
 * and close; its S2S bid sets the price, a placement without a bid and a network error fail the load.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the test starts as the app does (startup Initializers, then the SDK's init).
@Config(application = Application.class)
public class SigmobRewardVideoTest {
    private BackendServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdNetworkStandIn.reset();
        BackendServer.stop();
    }

    private AdLoader loader(String placementId, boolean bidding) {
        SigmobAdSource source = new SigmobAdSource();
        source.init(activity, "sig-app", "sig-app-key");
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = placementId;
        item.property = bidding ? 5 : 1;
        item.adType = AdSourceType.REWARD_VIDEO.getCode();
        return source.createLoader(activity, item, recorder(), new AdListener(), "pos-1");
    }

    /** A listener that records each event the tests check, in order. */
    private AdListenerAdapter recorder() {
        return new AdListenerAdapter() {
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
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onRewardFinish() {
                events.add("rewarded");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
    }

    /** Runs the main looper until done holds (the S2S answer comes from another thread). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void rewardVideoFromAdWorkerLoadToReward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.daltatix.yhyyb.androidx-startup");
        SceneAdSdk.initSdk(app, SdkInitHelper.buildConfig(app));
        server.state.put("ad.network", "Sigmob");
        server.state.put("ad.kind.3001", AdSourceType.REWARD_VIDEO.getCode());
        AdWorker worker = SdkInitHelper.createAdLoader(activity, null, "3001", recorder());
        worker.load();
        idleUntil(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);

        worker.show5(activity);
        idleUntil(() -> events.size() > 1);
        AdNetworkStandIn.clickShowing();
        AdNetworkStandIn.closeShowing();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown", "clicked", "rewarded", "closed"), events);
    }

    @Test
    public void bidSetsThePrice() throws Exception {
        AdNetworkStandIn.setPrice("sig-rv-1", 8.5);
        AdLoader loader = loader("sig-rv-1", true);
        loader.load();
        idleUntil(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        assertEquals(8.5, loader.getEcpm(), 0);
    }

    @Test
    public void noBidAndNetworkErrorFailTheLoad() throws Exception {
        AdLoader unpriced = loader("sig-rv-2", true);
        unpriced.load();
        idleUntil(() -> !events.isEmpty());
        assertEquals(List.of("failed"), events);
        assertEquals("204-s2s请求失败，s2s获取价格失败", unpriced.getLoadFailMessage());

        AdNetworkStandIn.setError("sig-rv-3", 500, "server busy");
        AdLoader broken = loader("sig-rv-3", false);
        broken.load();
        idleUntil(() -> events.size() > 1);
        assertEquals(List.of("failed", "failed"), events);
        assertEquals("500-server busy", broken.getLoadFailMessage());
    }
}
