package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.tencent.mm.opensdk.modelpay.PayResp;

/** The in-app purchase service (found through ServiceLocator). */
public interface InnerBuyService extends FunctionInnerBuy, BaseConfig {

    /** WeChat's answer to a payment that pay handed to it. */
    void onPayResp(PayResp resp);
}
