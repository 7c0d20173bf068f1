package adscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigHolder;
import unnamed.AdLoadListener;
import unnamed.AdWorker;
import unnamed.BottomCachePool;
import unnamed.CompareGroup;
import unnamed.CompareGroupLoader;
import unnamed.ParameterAdLoaderStratifyGroup;
import unnamed.SceneAdRequest;

/** The ad groups and caches: eCPM pick, waterfall timeout, cache pick and expiry. */
@RunWith(RobolectricTestRunner.class)
public class AdGroupsTest {

    /** A network loader that fills, fails, or never answers (answer null). */
    static class NetLoader extends AdLoader {
        final Boolean answer;

        NetLoader(String id, double ecpm, Boolean answer) {
            super(RuntimeEnvironment.getApplication(), new AdConfigHolder() {
                @Override
                public String getSourceName() {
                    return "CSJ";
                }
            }, AdCoreTest.item(id, ecpm), null, null, "pos1");
            this.answer = answer;
        }

        @Override
        protected void loadAd() {
            if (Boolean.TRUE.equals(answer)) {
                adListener.onAdLoaded();
            } else if (Boolean.FALSE.equals(answer)) {
                adListener.onAdFailed("no fill");
            }
        }

        @Override
        protected void showAd(Activity activity) {
            adListener.onAdShowed();
        }
    }

    static ParameterAdLoaderStratifyGroup parameter(AdWorker worker, AdLoadListener listener) {
        ParameterAdLoaderStratifyGroup p = new ParameterAdLoaderStratifyGroup();
        p.setTargetWorker(worker);
        p.setAdPositionID("pos1");
        p.setListener(listener);
        p.setCommonParams(new ParameterAdLoaderStratifyGroup.CommonParams());
        return p;
    }

    @Test
    public void biddingGroupPicksTheHigherEcpmLoader() {
        CompareGroupLoader group = new CompareGroupLoader(parameter(null, null)) {
            @Override
            public void onLoaderSettled(AdLoader current, AdLoader compare) {
            }
        };
        NetLoader low = new NetLoader("low", 5, true);
        NetLoader high = new NetLoader("high", 8, true);
        NetLoader failed = new NetLoader("failed", 20, false);
        for (NetLoader loader : new NetLoader[]{low, failed, high}) {
            loader.load();
            group.addLoader(loader);
        }
        assertSame(high, group.findHighestBiddingLoader());
    }

    @Test
    public void timedOutTierFallsThroughToTheNextTier() {
        List<String> events = new ArrayList<>();
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed " + msg);
            }
        };
        AdWorker worker = new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("pos1"));
        CompareGroup first = new CompareGroup(parameter(worker, listener)) {
        };
        CompareGroup second = new CompareGroup(parameter(worker, listener)) {
        };
        NetLoader silent = new NetLoader("silent", 30, null);
        NetLoader filling = new NetLoader("filling", 10, true);
        first.addLoader(silent);
        second.addLoader(filling);
        first.setNextGroup(second);

        first.startLoad();
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());

        ShadowLooper.idleMainLooper(AdWorker.DEFAULT_TIMEOUT, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of("loaded"), events);
        assertSame(filling, second.getCurrentLoader());
    }

    @Test
    public void bottomPoolGivesTheBestUnexpiredAdAndDropsExpiredOnes() {
        BottomCachePool pool = new BottomCachePool();
        NetLoader old = new NetLoader("old", 50, true);
        old.load();
        pool.addToPool("1", old);
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        NetLoader low = new NetLoader("low", 5, true);
        NetLoader high = new NetLoader("high", 9, true);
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
}
