package adscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import unnamed.AdCachePool;
import unnamed.AdConfig;
import unnamed.AdConfigHolder;
import unnamed.AdConfigManager;
import unnamed.AdMaterialDuplicateChecker;
import unnamed.BottomCachePool;
import unnamed.ResponseCallback2;

/** The ad caches: cache pick and expiry, repeated materials (the groups load through AdWorkerTest). */
@RunWith(RobolectricTestRunner.class)
public class AdGroupsTest {

    /** A network loader that fills. */
    static class NetLoader extends AdLoader {
        NetLoader(String id, double ecpm) {
            super(RuntimeEnvironment.getApplication(), new AdConfigHolder() {
                @Override
                public String getSourceName() {
                    return "CSJ";
                }
            }, AdCoreTest.item(id, ecpm), null, null, "pos1");
        }

        @Override
        protected void loadAd() {
            adListener.onAdLoaded();
        }

        @Override
        protected void showAd(Activity activity) {
            adListener.onAdShowed();
        }
    }

    @Test
    public void bottomPoolGivesTheBestUnexpiredAdAndDropsExpiredOnes() {
        BottomCachePool pool = new BottomCachePool();
        NetLoader old = new NetLoader("old", 50);
        old.load();
        pool.addToPool("1", old);
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        NetLoader low = new NetLoader("low", 5);
        NetLoader high = new NetLoader("high", 9);
        low.load();
        high.load();
        pool.addToPool("1", low);
        pool.addToPool("1", high);

        assertSame(high, pool.getBottomAd("1"));
        assertTrue(old.discarded);
        assertEquals(1, pool.getAdCount("1", true));
        assertSame(low, pool.getBottomAd("1"));
        assertNull(pool.getBottomAd("1"));
    }

    @Test
    public void cachedAdWithARepeatedMaterialIsFlagged() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            SceneAdSdkTest.init();
            // the backend turns the control on for product p1's full-screen videos (kind 4), waterfall only
            server.state.put("ad.materialStrategies", new JSONArray().put(new JSONObject().put("productId", "p1")
                    .put("adPositionTypes", new JSONArray().put(4)).put("bidEnabled", false)));
            AdConfig[] config = new AdConfig[1];
            AdConfigManager.getInstance(RuntimeEnvironment.getApplication()).loadConfig(new ResponseCallback2<AdConfig>() {
                @Override
                public void onSuccess(AdConfig data) {
                    config[0] = data;
                }

                @Override
                public void onFail(String msg) {
                }
            });
            assertTrue(SceneAdSdkTest.until(() -> config[0] != null));

            PositionConfigBean strategy = new PositionConfigBean();
            strategy.adPosId = "p1";
            NetLoader same = new NetLoader("c1", 5);
            NetLoader other = new NetLoader("c1", 6);
            for (NetLoader loader : new NetLoader[]{same, other}) {
                loader.setStrategyInfo(strategy);
                loader.load();
                AdCachePool.normalPool().addCacheLoader("dupPos", loader);
            }
            same.getMaterial().setMaterialId("m1");
            other.getMaterial().setMaterialId("m2");

            // a bidding request is not under the control here
            AdMaterialDuplicateChecker.checkDuplicateMaterials(RuntimeEnvironment.getApplication(), "p1", "m1", "c1", 4, true);
            assertFalse(same.isDuplicateMaterial());

            AdMaterialDuplicateChecker.checkDuplicateMaterials(RuntimeEnvironment.getApplication(), "p1", "m1", "c1", 4, false);
            assertTrue(same.isDuplicateMaterial());
            assertFalse(other.isDuplicateMaterial());
        } finally {
            while (AdCachePool.normalPool().getCacheLoader("dupPos", true) != null) {
            }
            BackendServer.stop();
        }
    }
}
