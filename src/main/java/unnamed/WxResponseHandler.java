/*
 * Logs the type, error code and error text of WeChat's raw answer under the tag "Wan", and logs
 * nothing when the answer is null.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Logs WeChat's raw answer to a request; the result itself arrives through onLoginResult. */
public final class WxResponseHandler {
    private WxResponseHandler() {
    }

    public static void onResponse(LoginCallback callback, BaseResp resp) {
        if (resp != null) {
            Logger2.info("Wan", "wx resp type=" + resp.getType() + ", errCode=" + resp.errCode + ", errStr=" + resp.errStr);
        }
    }
}
