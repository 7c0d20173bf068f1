package adsources;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import unnamed.AdConfigHolder;
import unnamed.BaiduAdSource;
import unnamed.BaiduBiddingLoader;
import unnamed.CsjAdSource;

/** The bid price rules of Baidu's loader: Baidu's fen price, the second price it is told it won at, and loss reasons. */
@RunWith(RobolectricTestRunner.class)
public class BaiduBiddingTest {
    private static class Loader extends BaiduBiddingLoader {
        Loader(AdConfigHolder source, double ecpm) {
            super(RuntimeEnvironment.getApplication(), source, item(ecpm), null, null, "pos-1");
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected void showAd(Activity activity) {
        }

        @Override
        public Object getAdObject() {
            return null;
        }
    }

    private static PositionConfigBean.PositionConfigItem item(double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = "code-" + ecpm;
        item.property = 5;
        item.ecpm = ecpm;
        return item;
    }

    @Test
    public void winnerIsToldTheSecondPriceCappedAtLoserPlusOne() {
        Loader own = new Loader(new BaiduAdSource(), 20.0);
        Map<String, Object> params = own.buildWinParams(new Loader(new CsjAdSource(), 12.5));
        assertEquals(1350, params.get("ecpm"));
        assertEquals(1, params.get("adn"));
        assertEquals(3, params.get("bid_t"));

        Map<String, Object> alone = own.buildWinParams(null);
        assertEquals(2000, alone.get("ecpm"));
        assertEquals(4, alone.get("bid_t"));
    }

    @Test
    public void fenPriceParsesToYuanAndFailuresGiveTheirReasons() {
        Loader own = new Loader(new BaiduAdSource(), 0);
        assertEquals(15.0, own.parseEcpm("1500"), 0);
        assertEquals("203", own.getBidFailReason());
        assertEquals(-1.0, own.parseEcpm(""), 0);
        assertEquals("201", own.getBidFailReason());
        assertEquals(-2.0, own.parseEcpm("n/a"), 0);
        assertEquals("203", own.buildFailParams(null).get("reason"));
    }
}
