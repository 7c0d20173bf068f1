/*
 * Tracks one sign-in at a time: login records the flow type and queues the callback, and each
 * later response is routed by the flow type recorded last. init must run before login, because
 * login uses the WeChat handle that init creates and the backend call uses the application that
 * init stores.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.talratra.guang.base.beans.wx.WxLoginResult;
import com.talratra.guang.base.net.YGServerError;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * WeChat sign-in through the WeChat OpenSDK: login() asks WeChat for an auth code, WeChat's answer
 * comes back through the entry activity to onWxResponse, the backend turns the code into the
 * signed-in WeChat account, and LoginDispatcher hands the result to the waiting callbacks
 * (flow type 1 = login, 2 = bind). Payment is not offered: a pay request is answered unpaid.
 */
public class WxLoginModule implements LoginModule {
    private static final String LOGIN_URL = AppConstants2.PLAY_BASE_URL + "play_space_service/api/user/wxLogin";

    /**
     * Copy-on-write lists, so a callback can be queued while a dispatch is iterating the list.
     */
    private final List<LoginCallback> loginCallbacks = new CopyOnWriteArrayList<>();
    private final List<LoginCallback> bindCallbacks = new CopyOnWriteArrayList<>();
    private Application application;
    private IWXAPI api;
    private LoginCallback callback;
    /**
     * Read by every dispatch to choose between bindCallbacks (2) and loginCallbacks (any other
     * value).
     */
    private int flowType = 1;

    @Override
    public void init(Application application) {
        this.application = application;
        api = WXAPIFactory.createWXAPI(application, SceneAdSdk.getAppKey(), false);
        api.registerApp(SceneAdSdk.getAppKey());
    }

    public IWXAPI getApi() {
        return api;
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void login(Context activity, int flowType, LoginCallback callback) {
        this.flowType = flowType;
        (flowType == 2 ? bindCallbacks : loginCallbacks).add(callback);
        // The callback is already queued at this point, so even these immediate failures reach it
        // through the dispatcher.
        if (!api.isWXAppInstalled()) {
            onWxLoginResult(BaseResp.ErrCode.ERR_UNSUPPORT, failure(BaseResp.ErrCode.ERR_UNSUPPORT, "未安装微信"));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // When the request cannot be handed to WeChat, no response will come, so the failure is
        // reported at once.
        if (!api.sendReq(req)) {
            onWxLoginResult(BaseResp.ErrCode.ERR_SENT_FAILED, failure(BaseResp.ErrCode.ERR_SENT_FAILED, "微信授权请求失败"));
        }
    }

    @Override
    public void onWxResponse(int errorCode, BaseResp baseResp) {
        // Every response type reaches the dispatcher's onResp; only sign-in responses go further.
        dispatcher().onResp(baseResp);
        if (!(baseResp instanceof SendAuth.Resp)) {
            return;
        }
        if (errorCode != BaseResp.ErrCode.ERR_OK) {
            onWxLoginResult(errorCode, failure(errorCode, baseResp.errStr != null ? baseResp.errStr : "微信授权未完成"));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("code", ((SendAuth.Resp) baseResp).code);
        } catch (Exception ignored) {
        }
        // The backend exchanges the auth code for the account, and Gson maps the reply onto
        // WxLoginResult. A YGServerError keeps its own code, and any other error becomes -1.
        NetRequest.builder(application)
                .setUrl(LOGIN_URL)
                .setRequestObject(body)
                .setSuccessListener(data -> onWxLoginResult(errorCode, GsonUtils.fromJson(data.toString(), WxLoginResult.class)))
                .setErrorListener(error -> onWxLoginResult(-1, failure(
                        error instanceof YGServerError ? ((YGServerError) error).getErrorCode() : -1, error.getMessage())))
                .build()
                .request();
    }

    @Override
    public void onWxLoginResult(int errCode, WxLoginResult wxLoginResult) {
        // The outcome travels in the result's own code, which failure() never leaves at 0.
        dispatcher().onLoginResult(wxLoginResult);
    }

    @Override
    public void login(Context activity, String productId, PayCallback callback) {
        callback.onPayResult(BaseResp.ErrCode.ERR_UNSUPPORT, "不支持支付");
    }

    private LoginCallback dispatcher() {
        // A new dispatcher is built on every call from the current lists, callback and flow type.
        return new LoginDispatcher(bindCallbacks, loginCallbacks, callback).getCallback(flowType);
    }

    private static WxLoginResult failure(int code, String msg) {
        WxLoginResult result = new WxLoginResult();
        // 0 means success, so failure(0, m) stores -1 while failure(-4, m) keeps -4.
        result.setResultCode(code == 0 ? -1 : code);
        result.setErrMsg(msg);
        return result;
    }
}
