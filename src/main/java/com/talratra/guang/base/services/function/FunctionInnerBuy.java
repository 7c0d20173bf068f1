/*
 * Contract for the purchase service. Each call reports asynchronously through a SuccessCallback
 * and, for most, an ErrorCallback. The nested classes are the plain beans those callbacks carry.
 */
package com.talratra.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ErrorCallback;
import unnamed.SuccessCallback;

/** The in-app purchase functions of the SDK and their beans. */
public interface FunctionInnerBuy {
    void queryInnerBuyInfo(SuccessCallback<InnerBuyInfo> callback);

    String getUserId();

    void bindUserId(String userId);

    void getOrderList(SuccessCallback<JSONArray> onSuccess, ErrorCallback onError);

    void getProductList(SuccessCallback<JSONArray> onSuccess, ErrorCallback onError);

    void getPayToken(String code, SuccessCallback<String> onSuccess, ErrorCallback onError);

    /**
     * The tradeNo carried by PayRequest and PayResult is the key used here to poll an order's
     * status.
     */
    void queryOrderStatus(String tradeNo, SuccessCallback<OrderStatus> onSuccess, ErrorCallback onError);

    void buy(PayRequest request, SuccessCallback<PayResult> onSuccess, ErrorCallback onError);

    void getCommodityList(@CommodityType String position, SuccessCallback<JSONArray> onSuccess, ErrorCallback onError);

    void buyWithVoucher(PayRequest request, SuccessCallback<PayResult> onSuccess, ErrorCallback onError);

    void pay(Activity activity, int payApp, PayRequest pay, SuccessCallback<PayResult> onSuccess, ErrorCallback onError);

    /** Where a commodity list is shown. */
    @Retention(RetentionPolicy.SOURCE)
    @interface CommodityType {
    }

    class InnerBuyInfo {
        public boolean enabled;
        public String userId;
    }

    /**
     * paid and step are separate fields, so a caller reads each directly rather than inferring one
     * from the other.
     */
    class OrderStatus {
        public String tradeNo;
        /** One of PaymentSteps' steps. */
        public String step;
        public boolean paid;
    }

    class PayRequest {
        public String commodityId;
        public String tradeNo;
    }

    /**
     * success holds the payment outcome, and tradeNo ties it back to the order for
     * queryOrderStatus.
     */
    class PayResult {
        public String tradeNo;
        public boolean success;
    }
}
