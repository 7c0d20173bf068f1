/*
 * Talks to the purchase service through a single post helper. List calls return the response's
 * list, and order creates an order and stores its trade number on the request. pay then passes the
 * returned WeChat Pay fields to the WeChat SDK. The paying map links that hand-off to onPayResp:
 * pay registers one report per trade number, and whichever path runs first removes it and asks the
 * service for the order's status, which decides success.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-app purchase calls: lists, orders and each order's status come from the SDK's purchase
 * service; an order is paid through WeChat Pay, and counts as paid only when the service says so.
 */
public class InnerBuyDelegate {
    /**
     * The service segment placed between the base URL and each path in post.
     */
    static final String SERVICE = "scenead_core_service";

    private final Application application;
    /**
     * Set by bindUserId; while it is null, getUserId falls back to SceneAdSdk's user id.
     */
    private String userId;
    /** Orders handed to WeChat Pay, by trade number: each reports its result once WeChat answers. */
    private final Map<String, Runnable> paying = new ConcurrentHashMap<>();

    public InnerBuyDelegate(Application application) {
        this.application = application;
    }

    public void queryInnerBuyInfo(SuccessCallback<FunctionInnerBuy.InnerBuyInfo> callback) {
        FunctionInnerBuy.InnerBuyInfo info = new FunctionInnerBuy.InnerBuyInfo();
        info.userId = getUserId();
        // Purchases count as enabled exactly when some user id is known, whether it was bound here
        // or comes from SceneAdSdk.
        info.enabled = info.userId != null;
        callback.onSuccess(info);
    }

    public String getUserId() {
        return userId != null ? userId : SceneAdSdk.getUserId();
    }

    public void bindUserId(String userId) {
        this.userId = userId;
    }

    public void getOrderList(SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        // The order and product lists post no position. org.json drops a null value, so the body
        // is an empty object.
        list("/api/innerbuy/order/list", null, onSuccess, onError);
    }

    public void getProductList(SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        list("/api/innerbuy/product/list", null, onSuccess, onError);
    }

    public void getCommodityList(String position, SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        list("/api/innerbuy/commodity/list", position, onSuccess, onError);
    }

    public void getPayToken(String code, SuccessCallback<String> onSuccess, ErrorCallback onError) {
        // The token is the response's "payToken" string, or an empty string when that field is
        // absent.
        post("/api/innerbuy/payToken", json("code", code),
                data -> onSuccess.onSuccess(data.optString("payToken")), onError);
    }

    /** The order's step, as the service has it: paid orders are at PAYMENT_SUCCESSFUL, the rest still wait at PULL_UP_PAYMENT. */
    public void queryOrderStatus(String tradeNo, SuccessCallback<FunctionInnerBuy.OrderStatus> onSuccess, ErrorCallback onError) {
        post("/api/innerbuy/order/status", json("tradeNo", tradeNo), data -> {
            FunctionInnerBuy.OrderStatus status = new FunctionInnerBuy.OrderStatus();
            status.tradeNo = tradeNo;
            status.paid = data.optBoolean("paid");
            // Only "paid" and the requested tradeNo are used. A missing "paid" reads as false,
            // which maps to PULL_UP_PAYMENT.
            status.step = status.paid ? PaymentSteps.PAYMENT_SUCCESSFUL_STEP : PaymentSteps.PULL_UP_PAYMENT_STEP;
            onSuccess.onSuccess(status);
        }, onError);
    }

    /** Places the order (ORDER step); it is paid only through pay. */
    public void buy(FunctionInnerBuy.PayRequest request, SuccessCallback<FunctionInnerBuy.PayResult> onSuccess, ErrorCallback onError) {
        // Success here follows the order response's "paid" flag, which is false when absent. An
        // order that is placed but not paid still reaches onSuccess, with success set to false.
        order(request, data -> onSuccess.onSuccess(result(request.tradeNo, data.optBoolean("paid"))), onError);
    }

    public void buyWithVoucher(FunctionInnerBuy.PayRequest request, SuccessCallback<FunctionInnerBuy.PayResult> onSuccess, ErrorCallback onError) {
        buy(request, onSuccess, onError);
    }

    /**
     * Orders, then hands the order's WeChat Pay request (as the service gives it) to WeChat. The
     * result comes once WeChat answers (onPayResp), or at once when WeChat can't be asked: in both
     * cases success is the order's status at the service.
     */
    public void pay(Activity activity, int payApp, FunctionInnerBuy.PayRequest pay,
                    SuccessCallback<FunctionInnerBuy.PayResult> onSuccess, ErrorCallback onError) {
        order(pay, order -> {
            PayReq req = new PayReq();
            req.appId = order.optString("appid");
            req.partnerId = order.optString("partnerid");
            req.prepayId = order.optString("prepayid");
            req.packageValue = order.optString("package");
            req.nonceStr = order.optString("noncestr");
            req.timeStamp = order.optString("timestamp");
            req.sign = order.optString("sign");
            // extData carries the trade number through WeChat so that onPayResp can find this
            // order's report. pay.tradeNo is already set here because order stores it before
            // calling back.
            req.extData = pay.tradeNo;
            Runnable report = () -> queryOrderStatus(pay.tradeNo,
                    status -> onSuccess.onSuccess(result(status.tradeNo, status.paid)), onError);
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId, false);
            // The report is registered before sendReq. It is removed again if WeChat is missing or
            // refuses the request, so the status query then runs right here and the map keeps no
            // stale entry.
            paying.put(pay.tradeNo, report);
            if (!api.isWXAppInstalled() || !api.sendReq(req)) {
                paying.remove(pay.tradeNo);
                report.run();
            }
        }, onError);
    }

    /** WeChat's answer to a payment (through WXPayEntryActivity): the order's result is reported. */
    public void onPayResp(PayResp resp) {
        // remove both fetches and drops the report, so each order reports only once even if WeChat
        // answers twice. An unknown or null extData is ignored.
        Runnable report = resp.extData != null ? paying.remove(resp.extData) : null;
        if (report != null) {
            report.run();
        }
    }

    private void order(FunctionInnerBuy.PayRequest request, Response2.ResponseListener<JSONObject> onOrdered, ErrorCallback onError) {
        post("/api/innerbuy/order", json("commodityId", request.commodityId), data -> {
            // tradeNo is written onto the caller's request before onOrdered runs, and both pay and
            // buy read it from there.
            request.tradeNo = data.optString("tradeNo");
            onOrdered.onResponse(data);
        }, onError);
    }

    private static FunctionInnerBuy.PayResult result(String tradeNo, boolean paid) {
        FunctionInnerBuy.PayResult result = new FunctionInnerBuy.PayResult();
        result.tradeNo = tradeNo;
        result.success = paid;
        return result;
    }

    private void list(String path, String position, SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        // A response without a "list" array yields an empty array, so onSuccess never receives
        // null.
        post(path, json("position", position),
                data -> onSuccess.onSuccess(data.optJSONArray("list") != null ? data.optJSONArray("list") : new JSONArray()),
                onError);
    }

    private static JSONObject json(String key, Object value) {
        JSONObject object = new JSONObject();
        try {
            // If put fails, the object stays empty instead of the call failing.
            object.put(key, value);
        } catch (Exception ignored) {
        }
        return object;
    }

    private void post(String path, JSONObject request, Response2.ResponseListener<JSONObject> listener, ErrorCallback onError) {
        // Any network error reaches the caller as code -1 with the error's message.
        NetRequest.builder(application)
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), SERVICE, path))
                .setRequestObject(request)
                .setSuccessListener(listener)
                .setErrorListener(error -> onError.onError(-1, error.getMessage()))
                .build()
                .request();
    }
}
