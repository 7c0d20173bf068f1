// Stand-in for the payment apps (WeChat Pay / Alipay) behind the SDK's in-app purchase: not any
// payment SDK's code. A payment it is asked for is never made: every order stays unpaid. Only a
// test's own call to markPaid records an order as paid.
package standin;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BillingStandIn {
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();

    private BillingStandIn() {
    }

    /** Asks the payment app to pay an order: the stand-in answers unpaid. */
    public static boolean pay(int payApp, String tradeNo) {
        return paid.contains(tradeNo);
    }

    public static boolean isPaid(String tradeNo) {
        return paid.contains(tradeNo);
    }

    /** For tests only. */
    public static void markPaid(String tradeNo) {
        paid.add(tradeNo);
    }
}
