/*
 * Declares two login overloads, one taking a product id with a PayCallback and one a flow type
 * with a LoginCallback, plus handlers for WeChat SDK responses and login results.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.wx.WxLoginResult;

/**
 * 登录模块接口
 */

public interface LoginModule extends BaseConfig {

    void onWxLoginResult(int errCode, WxLoginResult wxLoginResult);

    void setCallback(LoginCallback callback);

    void onWxResponse(int errorCode, BaseResp baseResp);

    void login(Context activity, String productId, PayCallback callback);

    void login(Context activity, int flowType, LoginCallback callback);

}
