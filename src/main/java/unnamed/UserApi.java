/*
 * Static helpers that build a JSON body and post it through GameApi.
 */
package unnamed;

import com.talratra.guang.base.beans.wx.WxLoginResult;

import org.json.JSONObject;

/** Account calls of the app's own backend. */
public final class UserApi {
    private UserApi() {
    }

    /** Saves the WeChat profile of the signed-in user on the account. */
    public static void updateWxInfo(WxLoginResult wxLoginResult, ResponseCallback<Boolean> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("openId", wxLoginResult.getOpenId());
            body.put("unionId", wxLoginResult.getUnionId());
            // Without user info, only openId and unionId are sent.
            if (wxLoginResult.getUserInfo() != null) {
                body.put("nickName", wxLoginResult.getUserInfo().getNickName());
                body.put("iconUrl", wxLoginResult.getUserInfo().getIconUrl());
            }
        } catch (Exception ignored) {
        }
        // The converter ignores the reply's data and always yields TRUE.
        GameApi.post("/api/user/updateWxInfo", body, callback, data -> Boolean.TRUE);
    }
}
