package com.daltatix.yhyyb.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import unnamed.InnerBuyService;
import unnamed.ServiceLocator;

/**
 * 微信App支付回调
 */
public class WXPayEntryActivity extends com.talratra.guang.pack.activity.WXEntryActivity {

    /** A payment's answer goes to the purchase service, any other as the entry activity hands it. */
    @Override
    public void onResp(BaseResp baseResp) {
        InnerBuyService service = ServiceLocator.getService(InnerBuyService.class);
        if (baseResp instanceof PayResp && service != null) {
            service.onPayResp((PayResp) baseResp);
            finish();
        } else {
            super.onResp(baseResp);
        }
    }
}
