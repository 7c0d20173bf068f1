package adscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdCachePool;
import unnamed.AdConfigHolder;
import unnamed.AdError;
import unnamed.AdFetchRequest;
import unnamed.AdGroupBase;
import unnamed.AdListener2;
import unnamed.AdPoolConfigLoader;
import unnamed.CachedAdItem;

/** The ad core's rules: loader results reach its group, cache pick and expiry, the bottom pool config. */
@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {

    /** A network loader whose network answers with the given result. */
    static class NetLoader extends AdLoader {
        final boolean fill;

        NetLoader(String id, double ecpm, boolean fill, AdListener2 listener) {
            super(RuntimeEnvironment.getApplication(), new AdConfigHolder() {
                @Override
                public String getSourceName() {
                    return "CSJ";
                }
            }, item(id, ecpm), listener, null, "pos1");
            this.fill = fill;
        }

        @Override
        protected void loadAd() {
            if (fill) {
                adListener.onAdLoaded();
            } else {
                recordLoadFailMessage("20001-no fill");
                adListener.onAdFailed();
            }
        }

        @Override
        protected void showAd(Activity activity) {
            adListener.onAdShowed();
        }
    }

    static PositionConfigBean.PositionConfigItem item(String id, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = id;
        item.ecpm = ecpm;
        return item;
    }

    static class Pool extends AdCachePool {
        final List<Integer> emptied = new ArrayList<>();

        @Override
        public void onPoolExpired(int type) {
            emptied.add(type);
        }

        AdLoader take(AdFetchRequest request) {
            return takeLoader(request);
        }
    }

    @Test
    public void loadResultsReachTheGroupAndShowNeedsALoad() {
        List<String> events = new ArrayList<>();
        AdGroupBase group = new AdGroupBase() {
            @Override
            public void onAdLoaded2(AdLoader loader) {
                events.add("loaded " + loader.getPositionId());
            }

            @Override
            public void onAdFailed2(AdLoader loader) {
                events.add("failed " + loader.getLoadFailMessage());
            }
        };
        AdListener2 worker = new AdListener2() {
            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdShowFailed(AdError error) {
                events.add("show failed");
            }
        };
        NetLoader empty = new NetLoader("a", 1, false, worker);
        empty.setGroup(group);
        empty.show(null);
        empty.load();
        empty.adListener.onAdLoaded(); // a late report after the result is ignored
        NetLoader filled = new NetLoader("b", 2, true, worker);
        filled.setGroup(group);
        filled.load();
        filled.show(null);

        assertEquals(List.of("show failed", "failed 20001-no fill", "loaded b", "showed"), events);
        assertTrue(empty.isLoadFailed());
        assertTrue(filled.hasShown());
    }

    @Test
    public void poolGivesTheBestPriceAndOnlyABetterOneThanTheAdInUse() {
        Pool pool = new Pool();
        NetLoader low = new NetLoader("low", 5, true, null);
        NetLoader high = new NetLoader("high", 9, true, null);
        low.load();
        high.load();
        pool.putLoader("k", low);
        pool.putLoader("k", high);

        assertNull(pool.take(AdFetchRequest.Builder.forKey("k").setCompareEcpm(true).setCurrentLoader(high).build()));
        assertSame(high, pool.take(AdFetchRequest.Builder.forKey("k").setCompareEcpm(true).setCurrentLoader(low).build()));
        assertSame(low, pool.take(AdFetchRequest.Builder.create("k").build()));
        assertNull(pool.take(AdFetchRequest.Builder.create("k").build()));
    }

    @Test
    public void expiredAdsLeaveThePoolAndTheEmptyPoolIsReported() {
        Pool pool = new Pool();
        NetLoader loader = new NetLoader("a", 5, true, null);
        loader.setPosition("pos1", 4);
        loader.load();
        pool.putLoader("k", loader);
        assertEquals(1, pool.getLoadersByAdPosition("k").size());

        ShadowSystemClock.advanceBy(Duration.ofMillis(CachedAdItem.VALID_MS + 1));

        assertTrue(pool.getLoadersByAdPosition("k").isEmpty());
        assertEquals(List.of(4), pool.emptied);
        assertTrue(loader.discarded);
    }

    @Test
    public void bottomPoolConfigParsesIntoItsPools() {
        BottomAdPoolConfig[] parsed = new BottomAdPoolConfig[1];
        new AdPoolConfigLoader().loadConfig(new unnamed.ResponseCallback2<BottomAdPoolConfig>() {
            @Override
            public void onSuccess(BottomAdPoolConfig data) {
                parsed[0] = data;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        assertNotNull(parsed[0]);
        assertEquals(3, parsed[0].poolConfigs.size());
        BottomAdPoolConfig.SuccessPositionConfigItem reward = parsed[0].poolConfigs.get(2);
        assertEquals("20244", reward.getAdPoolId());
        assertEquals(2, reward.minCacheAdCount);
        assertEquals(3, reward.getAdConfig().size());
        assertTrue(reward.isBidStrategy());
        assertFalse(parsed[0].poolConfigs.get(0).isBidStrategy());
    }
}
