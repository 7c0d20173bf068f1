package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.BillingStandIn;

/**
 * The in-app purchase calls: lists and orders come from the SDK's purchase service; an order is
 * paid only when the payment app says so, and its status follows the payment steps.
 */
public class InnerBuyDelegate {
    static final String SERVICE = "scenead_core_service";

    private final Application application;
    private String userId;

    public InnerBuyDelegate(Application application) {
        this.application = application;
    }

    public void queryInnerBuyInfo(SuccessCallback<FunctionInnerBuy.InnerBuyInfo> callback) {
        FunctionInnerBuy.InnerBuyInfo info = new FunctionInnerBuy.InnerBuyInfo();
        info.userId = getUserId();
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
        list("/api/innerbuy/order/list", null, onSuccess, onError);
    }

    public void getProductList(SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        list("/api/innerbuy/product/list", null, onSuccess, onError);
    }

    public void getCommodityList(String position, SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        list("/api/innerbuy/commodity/list", position, onSuccess, onError);
    }

    public void getPayToken(String code, SuccessCallback<String> onSuccess, ErrorCallback onError) {
        post("/api/innerbuy/payToken", json("code", code),
                data -> onSuccess.onSuccess(data.optString("payToken")), onError);
    }

    /** The order's step: paid orders are at PAYMENT_SUCCESSFUL, the rest still wait at PULL_UP_PAYMENT. */
    public void queryOrderStatus(String tradeNo, SuccessCallback<FunctionInnerBuy.OrderStatus> onSuccess, ErrorCallback onError) {
        FunctionInnerBuy.OrderStatus status = new FunctionInnerBuy.OrderStatus();
        status.tradeNo = tradeNo;
        status.paid = BillingStandIn.isPaid(tradeNo);
        status.step = status.paid ? PaymentSteps.PAYMENT_SUCCESSFUL_STEP : PaymentSteps.PULL_UP_PAYMENT_STEP;
        onSuccess.onSuccess(status);
    }

    /** Places the order (ORDER step); it is paid only through pay. */
    public void buy(FunctionInnerBuy.PayRequest request, SuccessCallback<FunctionInnerBuy.PayResult> onSuccess, ErrorCallback onError) {
        post("/api/innerbuy/order", json("commodityId", request.commodityId), data -> {
            request.tradeNo = data.optString("tradeNo");
            FunctionInnerBuy.PayResult result = new FunctionInnerBuy.PayResult();
            result.tradeNo = request.tradeNo;
            result.success = BillingStandIn.isPaid(request.tradeNo);
            onSuccess.onSuccess(result);
        }, onError);
    }

    public void buyWithVoucher(FunctionInnerBuy.PayRequest request, SuccessCallback<FunctionInnerBuy.PayResult> onSuccess, ErrorCallback onError) {
        buy(request, onSuccess, onError);
    }

    /** Orders, then asks the payment app; success only when it reports the order paid. */
    public void pay(Activity activity, int payApp, FunctionInnerBuy.PayRequest pay,
                    SuccessCallback<FunctionInnerBuy.PayResult> onSuccess, ErrorCallback onError) {
        buy(pay, ordered -> {
            ordered.success = BillingStandIn.pay(payApp, ordered.tradeNo);
            onSuccess.onSuccess(ordered);
        }, onError);
    }

    private void list(String path, String position, SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        post(path, json("position", position),
                data -> onSuccess.onSuccess(data.optJSONArray("list") != null ? data.optJSONArray("list") : new JSONArray()),
                onError);
    }

    private static JSONObject json(String key, Object value) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (Exception ignored) {
        }
        return object;
    }

    private void post(String path, JSONObject request, Response2.ResponseListener<JSONObject> listener, ErrorCallback onError) {
        NetRequest.builder(application)
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), SERVICE, path))
                .setRequestObject(request)
                .setSuccessListener(listener)
                .setErrorListener(error -> onError.onError(-1, error.getMessage()))
                .build()
                .request();
    }
}
