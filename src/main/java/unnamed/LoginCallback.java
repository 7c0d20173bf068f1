/*
 * Three callbacks, one per stage of the sign-in, with no default bodies, so every implementer must
 * handle all three.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Receives the steps of a WeChat sign-in: WeChat's raw answer, the sign-in result, the account. */
public interface LoginCallback {
    void onResp(BaseResp resp);

    void onLoginResult(WxLoginResult result);

    void onUserInfo(UserInfo userInfo);
}
