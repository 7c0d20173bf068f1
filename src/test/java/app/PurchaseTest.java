/*
 * Follows one signed-in user's purchase of vip_month through the SDK's inner-buy service, first
 * with WeChat removed and then with it installed. pay() starts a purchase and returns its empty
 * result holder at once, so callers wait on that holder. status() asks for an order's state and
 * waits for the answer. An error callback from either call fails the test instead of leaving a
 * holder empty.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.PaymentSteps;
import unnamed.SceneAdSdk;

/** An in-app purchase by a signed-in user: paid through WeChat Pay, as the backend confirms. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends WithBackend {

    private static FunctionInnerBuy.OrderStatus status(String tradeNo) throws Exception {
        AtomicReference<FunctionInnerBuy.OrderStatus> status = new AtomicReference<>();
        SceneAdSdk.getInnerBuyService().queryOrderStatus(tradeNo, status::set, (code, msg) -> fail(msg));
        assertTrue(AppRun.await(() -> status.get() != null));
        return status.get();
    }

    private static AtomicReference<FunctionInnerBuy.PayResult> pay(Activity activity, FunctionInnerBuy.PayRequest request) {
        AtomicReference<FunctionInnerBuy.PayResult> result = new AtomicReference<>();
        SceneAdSdk.getInnerBuyService().pay(activity, 1, request, result::set, (code, msg) -> fail(msg));
        return result;
    }

    @Test
    public void aPurchaseIsPaidOnlyOnceWeChatPayAnswersPaid() throws Exception {
        Activity home = AppRun.signIn("c1");
        assertTrue(home.getClass().getName().endsWith(".home.HomeActivity"));

        // without WeChat the order is placed but nobody pays it
        shadowOf(home.getPackageManager()).removePackage("com.tencent.mm");
        FunctionInnerBuy.PayRequest noWeChat = new FunctionInnerBuy.PayRequest();
        noWeChat.commodityId = "vip_month";
        // Without WeChat, the result still arrives, as a failure.
        AtomicReference<FunctionInnerBuy.PayResult> unpaid = pay(home, noWeChat);
        assertTrue(AppRun.await(() -> unpaid.get() != null));
        assertFalse(unpaid.get().success);
        // answerWeChatPay returns null here because no pay screen was opened.
        assertNull(AppRun.answerWeChatPay(0));

        // with WeChat the order waits, unpaid, for WeChat's answer
        AppRun.installWeChat();
        FunctionInnerBuy.PayRequest request = new FunctionInnerBuy.PayRequest();
        request.commodityId = "vip_month";
        AtomicReference<FunctionInnerBuy.PayResult> result = pay(home, request);
        // The service writes the order's trade number into the request. The wait is on that
        // number, not on the result, because the result stays empty until WeChat answers.
        assertTrue(AppRun.await(() -> request.tradeNo != null));
        // While WeChat has not answered, the backend reports the order at the pull-up-payment
        // step.
        assertEquals(PaymentSteps.PULL_UP_PAYMENT_STEP, status(request.tradeNo).step);
        assertNull(result.get());

        // An answer of 0 leads to the app's WXPayEntryActivity, which fills the result and
        // finishes itself.
        Activity payEntry = AppRun.answerWeChatPay(0);
        assertTrue(payEntry.getClass().getName().endsWith(".wxapi.WXPayEntryActivity"));
        assertTrue(AppRun.await(() -> result.get() != null));
        assertTrue(result.get().success);
        assertEquals(request.tradeNo, result.get().tradeNo);
        assertTrue(payEntry.isFinishing());
        // The backend now confirms the same order as paid and at the successful step.
        FunctionInnerBuy.OrderStatus paid = status(request.tradeNo);
        assertTrue(paid.paid);
        assertEquals(PaymentSteps.PAYMENT_SUCCESSFUL_STEP, paid.step);
        // The order placed without WeChat is still unpaid, so paying one order changed only that
        // order.
        assertFalse(status(noWeChat.tradeNo).paid);
    }
}
