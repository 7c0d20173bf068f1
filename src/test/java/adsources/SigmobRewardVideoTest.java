/*
 * Tests Sigmob's bidding reward-video loader. The source is initialised with an activity and app
 * credentials, and a loader is made from a reward-video item with property 5. A listener records
 * each load outcome into the events list. One placement is given a price and the other none, and
 * the test checks the order of outcomes and the priced loader's ecpm.
 */
package adsources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.WithBackend;
import app.AppRun;
import standin.AdNetworkStandIn;
import unnamed.AdListener;
import unnamed.AdListenerAdapter;
import unnamed.SigmobAdSource;

/** Sigmob's server-to-server bid: its price becomes the reward video's, and no bid fails the load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SigmobRewardVideoTest extends WithBackend {
    private Activity activity;
    /**
     * Shared by every loader made in a test, so the second load's outcome is appended after the
     * first one's.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The activity is fully set up and serves as context for both the source's init and
        // createLoader.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdNetworkStandIn.reset();
    }

    private AdLoader biddingLoader(String placementId) {
        SigmobAdSource source = new SigmobAdSource();
        // init runs on each new source instance before createLoader.
        source.init(activity, "sig-app", "sig-app-key");
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = placementId;
        item.property = 5;
        item.adType = AdSourceType.REWARD_VIDEO.getCode();
        return source.createLoader(activity, item, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed");
            }
        }, new AdListener(), "pos-1");
    }

    @Test
    public void bidSetsThePriceAndNoBidFailsTheLoad() throws Exception {
        AdNetworkStandIn.setPrice("sig-rv-1", 8.5);
        AdLoader priced = biddingLoader("sig-rv-1");
        priced.load();
        // Loading completes off the test thread, so await idles the main looper until an event
        // lands.
        assertTrue(AppRun.await(() -> !events.isEmpty()));
        assertEquals(List.of("loaded"), events);
        // The item sets no ecpm, so the loader's 8.5 comes from the bid.
        assertEquals(8.5, priced.getEcpm(), 0);

        AdLoader unpriced = biddingLoader("sig-rv-2");
        unpriced.load();
        // "sig-rv-2" has no price set, so no bid comes back and the load fails; waiting for more
        // than one event skips the first load's "loaded".
        assertTrue(AppRun.await(() -> events.size() > 1));
        assertEquals(List.of("loaded", "failed"), events);
    }
}
