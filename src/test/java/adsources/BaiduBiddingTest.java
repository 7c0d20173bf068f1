/*
 * Exercises the price rules of BaiduBiddingLoader without any network. Loaders are built from
 * hand-made position items through each source's own createLoader. The test then checks the maps
 * the Baidu loader builds for a win or a loss, and how it parses a price. The item's ecpm is taken
 * in yuan, and the prices sent back are that value times 100.
 */
package adsources;

import static org.junit.Assert.assertEquals;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import unnamed.BaiduAdSource;
import unnamed.BaiduBiddingLoader;
import unnamed.CsjAdSource;

/** The bid price rules of Baidu's loader: Baidu's fen price, the second price it is told it won at, and loss reasons. */
@RunWith(RobolectricTestRunner.class)
public class BaiduBiddingTest {
    /** The loader the app's Baidu source makes for a bidding feed placement. */
    private static BaiduBiddingLoader loader(double ecpm) {
        // Listeners are null because only the price methods run; the cast holds only if the Baidu
        // source returns its bidding loader for a feed item with property 5.
        return (BaiduBiddingLoader) new BaiduAdSource().createLoader(RuntimeEnvironment.getApplication(), item(ecpm), null, null, "pos-1");
    }

    private static AdLoader csjLoader(double ecpm) {
        PositionConfigBean.PositionConfigItem item = item(ecpm);
        // The rival comes from another source with an interaction type, so the win params describe
        // a loser from a different network and of a different kind.
        item.adType = AdSourceType.INTERACTION.getCode();
        return new CsjAdSource().createLoader(RuntimeEnvironment.getApplication(), item, null, null, "pos-1");
    }

    private static PositionConfigBean.PositionConfigItem item(double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = "code-" + ecpm;
        item.property = 5;
        item.ecpm = ecpm;
        item.adType = AdSourceType.FEED.getCode();
        return item;
    }

    @Test
    public void winnerIsToldTheSecondPriceCappedAtLoserPlusOne() {
        BaiduBiddingLoader own = loader(20.0);
        Map<String, Object> params = own.buildWinParams(csjLoader(12.5));
        // Worked numbers: the loser's 12.5 plus one is 13.5, or 1350 after the times-100
        // conversion, below the winner's own 2000, so 1350 is reported.
        assertEquals(1350, params.get("ecpm"));
        // adn 1 and bid_t 3 are the values reported when a rival loader is passed in; bid_t
        // becomes 4 when there is none.
        assertEquals(1, params.get("adn"));
        assertEquals(3, params.get("bid_t"));

        Map<String, Object> alone = own.buildWinParams(null);
        // With no loser nothing caps the price, so the winner's own 20.0 is reported as 2000.
        assertEquals(2000, alone.get("ecpm"));
        assertEquals(4, alone.get("bid_t"));
    }

    @Test
    public void fenPriceParsesToYuanAndFailuresGiveTheirReasons() {
        BaiduBiddingLoader own = loader(0);
        // "1500" parses to 15.0, so the parse divides by 100; the fail reason read after each
        // parse follows the last input given.
        assertEquals(15.0, own.parseEcpm("1500"), 0);
        assertEquals("203", own.getBidFailReason());
        // An empty price gives -1 and a non-numeric one -2, so a caller can tell the two failures
        // apart by the returned value alone.
        assertEquals(-1.0, own.parseEcpm(""), 0);
        assertEquals("201", own.getBidFailReason());
        assertEquals(-2.0, own.parseEcpm("n/a"), 0);
        assertEquals("203", own.buildFailParams(null).get("reason"));
    }
}
