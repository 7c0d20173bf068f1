/*
 * Checks KuaiShouBiddingClient's server-to-server bid round trip against the test backend. The
 * price or error for a position is first set on AdNetworkStandIn, then requestBid is called. bid
 * turns the async callback into a return value: the decoded KsOriginResponse on success, or the
 * failure message.
 */
package adsources;

import static org.junit.Assert.assertEquals;

import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.WithBackend;
import app.AppRun;
import standin.AdNetworkStandIn;
import unnamed.KuaiShouBiddingClient;
import unnamed.ResponseCallback2;

/** KuaiShou's S2S bid through the SDK backend (protobuf): the Resp the loaders take. */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouBiddingTest extends WithBackend {
    @After
    public void tearDown() {
        AdNetworkStandIn.reset();
    }

    private static Object bid(String posId) throws InterruptedException {
        // Set on the callback's thread and read on the test thread, so an AtomicReference carries
        // the value across.
        AtomicReference<Object> result = new AtomicReference<>();
        KuaiShouBiddingClient.getInstance().requestBid("ks-token", posId, "127.0.0.1",
                new ResponseCallback2<KuaiShouS2SBiddingBean.Resp>() {
                    @Override
                    public void onSuccess(KuaiShouS2SBiddingBean.Resp resp) {
                        // Every success also checks that the Resp's request id is the origin
                        // response's llsid written as a string.
                        assertEquals(String.valueOf(resp.getKsOriginResponse().getLlsid()), resp.getRequestId());
                        result.set(resp.getKsOriginResponse());
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        result.set(errorMessage);
                    }
                });
        // The await result is not checked: if nothing arrives within its rounds, bid returns null.
        AppRun.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void protobufBidThroughTheSdkBackendCarriesThePriceAndItsErrorsFail() throws Exception {
        AdNetworkStandIn.setPrice("2001", 6.2);
        KuaiShouS2SBiddingBean.KsOriginResponse won = (KuaiShouS2SBiddingBean.KsOriginResponse) bid("2001");
        assertEquals(1, won.getResult());
        // A price of 6.2 comes back as 620 in the bid's ecpm field, i.e. multiplied by 100.
        assertEquals(620, won.getAdBids(0).getBidEcpm());

        AdNetworkStandIn.setError("2002", 50001, "ks down");
        // An error set on the position makes onFail receive its message, so bid returns that
        // String instead of a response.
        assertEquals("ks down", bid("2002"));
    }
}
