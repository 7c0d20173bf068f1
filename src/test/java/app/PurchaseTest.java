package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daltatix.yhyyb.R;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import unnamed.PaymentSteps;
import unnamed.SceneAdSdk;

/** An in-app purchase by a signed-in user: paid through WeChat Pay, as the backend confirms. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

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
        Activity splash = AppRun.launch();
        assertTrue(AppRun.await(splash::isFinishing));
        Activity guide = AppRun.follow(splash);
        AppRun.installWeChat();
        tap(guide, R.id.guide_agree_img);
        tap(guide, R.id.guide_wx_login);
        assertTrue(AppRun.weChatAsked());
        AppRun.answerWeChatAuth(0, "c1");
        assertTrue(AppRun.await(guide::isFinishing));
        Activity home = AppRun.follow(guide);
        assertTrue(home.getClass().getName().endsWith(".home.HomeActivity"));

        // without WeChat the order is placed but nobody pays it
        shadowOf(home.getPackageManager()).removePackage("com.tencent.mm");
        FunctionInnerBuy.PayRequest noWeChat = new FunctionInnerBuy.PayRequest();
        noWeChat.commodityId = "vip_month";
        AtomicReference<FunctionInnerBuy.PayResult> unpaid = pay(home, noWeChat);
        assertTrue(AppRun.await(() -> unpaid.get() != null));
        assertFalse(unpaid.get().success);
        assertNull(AppRun.answerWeChatPay(0));

        // with WeChat the order waits, unpaid, for WeChat's answer
        AppRun.installWeChat();
        FunctionInnerBuy.PayRequest request = new FunctionInnerBuy.PayRequest();
        request.commodityId = "vip_month";
        AtomicReference<FunctionInnerBuy.PayResult> result = pay(home, request);
        assertTrue(AppRun.await(() -> request.tradeNo != null));
        assertEquals(PaymentSteps.PULL_UP_PAYMENT_STEP, status(request.tradeNo).step);
        assertNull(result.get());

        Activity payEntry = AppRun.answerWeChatPay(0);
        assertTrue(payEntry.getClass().getName().endsWith(".wxapi.WXPayEntryActivity"));
        assertTrue(AppRun.await(() -> result.get() != null));
        assertTrue(result.get().success);
        assertEquals(request.tradeNo, result.get().tradeNo);
        assertTrue(payEntry.isFinishing());
        FunctionInnerBuy.OrderStatus paid = status(request.tradeNo);
        assertTrue(paid.paid);
        assertEquals(PaymentSteps.PAYMENT_SUCCESSFUL_STEP, paid.step);
        assertFalse(status(noWeChat.tradeNo).paid);
    }
}
