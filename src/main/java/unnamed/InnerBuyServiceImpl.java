/*
 * In-app purchase service module that forwards each call unchanged to a delegate built at init.
 * The service covers account binding, product, commodity and order queries, pay tokens, order
 * status, buying with or without a voucher, starting payment from an activity, and feeding back
 * the payment SDK's response. Every result and failure reaches the caller through the supplied
 * success and error callbacks, as the delegate delivers them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;

public final class InnerBuyServiceImpl
        extends BaseModule implements InnerBuyService {

    /**
     * Null until init runs; any other method called earlier throws NullPointerException.
     */
    private InnerBuyDelegate delegate;

    @Override
    public void init(Application application) {
        // The base module is initialised before the delegate is created from the same application.
        super.init(application);
        this.delegate = new InnerBuyDelegate(application);
    }

    @Override
    public void queryInnerBuyInfo(SuccessCallback<FunctionInnerBuy.InnerBuyInfo> callback) {
        delegate.queryInnerBuyInfo(callback);
    }

    @Override
    public String getUserId() {
        return delegate.getUserId();
    }

    @Override
    public void bindUserId(String userId) {
        delegate.bindUserId(userId);
    }

    @Override
    public void getOrderList(SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        delegate.getOrderList(onSuccess, onError);
    }

    @Override
    public void getProductList(SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        delegate.getProductList(onSuccess, onError);
    }

    @Override
    public void getPayToken(String code, SuccessCallback<String> onSuccess, ErrorCallback onError) {
        delegate.getPayToken(code, onSuccess, onError);
    }

    @Override
    public void queryOrderStatus(String tradeNo, SuccessCallback<FunctionInnerBuy.OrderStatus> onSuccess, ErrorCallback onError) {
        delegate.queryOrderStatus(tradeNo, onSuccess, onError);
    }

    @Override
    public void buy(FunctionInnerBuy.PayRequest request, SuccessCallback<FunctionInnerBuy.PayResult> onSuccess, ErrorCallback onError) {
        delegate.buy(request, onSuccess, onError);
    }

    @Override
    public void getCommodityList(@FunctionInnerBuy.CommodityType String position, SuccessCallback<JSONArray> onSuccess, ErrorCallback onError) {
        delegate.getCommodityList(position, onSuccess, onError);
    }

    @Override
    public void buyWithVoucher(FunctionInnerBuy.PayRequest request, SuccessCallback<FunctionInnerBuy.PayResult> onSuccess, ErrorCallback onError) {
        delegate.buyWithVoucher(request, onSuccess, onError);
    }

    /**
     * payApp is passed through untouched; the activity is handed to the delegate for starting
     * payment.
     */
    @Override
    public void pay(Activity activity, int payApp, FunctionInnerBuy.PayRequest pay, SuccessCallback<FunctionInnerBuy.PayResult> onSuccess, ErrorCallback onError) {
        delegate.pay(activity, payApp, pay, onSuccess, onError);
    }

    /**
     * Routes the payment SDK's response to the delegate, which holds whatever state the earlier
     * pay call set up.
     */
    @Override
    public void onPayResp(PayResp resp) {
        delegate.onPayResp(resp);
    }
}
