/*
 * Receives WeChat's callback intents, on first launch or when reused, and passes them to the
 * WeChat API of the registered login module. It forwards the response code to that module before
 * closing.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.LoginModule;
import unnamed.ServiceLocator;
import unnamed.WxLoginModule;

/**
 * The activity WeChat answers to (the app's .wxapi entries extend it): it hands WeChat's response
 * to the login module and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        LoginModule module = ServiceLocator.getService(LoginModule.class);
        // Finishes at once when no WeChat login module is registered or the API does not accept
        // the intent; otherwise onReq or onResp finishes it.
        if (!(module instanceof WxLoginModule) || !((WxLoginModule) module).getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Looked up again rather than cached, so the module registered when the response arrives
        // receives it.
        LoginModule module = ServiceLocator.getService(LoginModule.class);
        if (module != null) {
            module.onWxResponse(baseResp.errCode, baseResp);
        }
        finish();
    }
}
