/*
 * Routes WeChat login outcomes to lists of callbacks and picks a plain login flow or a bind flow
 * by flow type. Both nested callbacks treat onLoginResult the same way. A null or failed result,
 * or one already bound before, is broadcast at once. Otherwise the result is bound to the account
 * through UserService, and the broadcast waits for that call's success or error. Broadcasting
 * skips null entries and then clears the caller's list in place, so a callback must be added again
 * for the next login. BindWeChatCallback also tells a delegate first. onResp is forwarded without
 * clearing, and onUserInfo ignores its input.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;
import com.talratra.guang.base.net.YGServerError;

import java.util.List;

public class LoginDispatcher {
    private final LoginCallback loginCallback;
    private final LoginCallback bindCallback;

    public LoginDispatcher(List<LoginCallback> forBind, List<LoginCallback> forLogin,
                           LoginCallback delegate) {

        this.loginCallback = new PlainLoginCallback(forLogin);
        this.bindCallback = new BindWeChatCallback(delegate, forBind);
    }

    /**
     * 1 selects login and 2 selects bind. Any other value falls back to the login callback.
     */
    public LoginCallback getCallback(int flowType) {
        if (flowType == 1) {
            return loginCallback;
        }
        if (flowType == 2) {
            return bindCallback;
        }
        return loginCallback;
    }

    public static final class PlainLoginCallback implements LoginCallback {
        private final List<LoginCallback> callbacks;

        public PlainLoginCallback(List<LoginCallback> callbacks) {
            this.callbacks = callbacks;
        }

        /**
         * The list is walked with a for-each loop, so a callback must not add itself back to this
         * list during onLoginResult. The clear afterwards empties the caller's own list.
         */
        private void notifyAll(WxLoginResult result) {
            for (LoginCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                callback.onLoginResult(result);
            }
            callbacks.clear();
        }

        private void onBindSuccess(WxLoginResult result, UserInfo userInfo) {
            Logger2.info(null, "bindWeChatInfoToAccount " + userInfo);
            this.notifyAll(result);
        }

        /**
         * A YGServerError keeps the server's error code, and any other VolleyError maps to -1. The
         * message is taken from the throwable in both cases.
         */
        private void onBindError(VolleyError throwable) {
            WxLoginResult result = new WxLoginResult();
            if (throwable instanceof YGServerError) {
                result.setResultCode(((YGServerError) throwable).getErrorCode());
            } else {
                result.setResultCode(-1);
            }
            result.setErrMsg(throwable.getMessage());
            notifyAll(result);
        }

        @Override
        public void onResp(BaseResp resp) {
            for (LoginCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                callback.onResp(resp);
            }
        }

        @Override
        public void onLoginResult(WxLoginResult result) {
            // A null result is replaced by code -1 with message "unknown", so listeners never
            // receive null.
            if (result == null || !result.isSuccess()) {
                if (result == null) {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg("unknown");
                }
                notifyAll(result);
                return;
            }
            if (result.isHasBindBefore()) {
                notifyAll(result);
                return;
            }
            // The copy is needed because result can be reassigned above and a lambda may capture
            // only an effectively final variable.
            WxLoginResult loginResult = result;
            // On success the original login result is broadcast. The returned UserInfo is only
            // logged.
            ServiceLocator.getService(UserService.class).bindWeChatInfoToAccount(result, parsedAccount -> {
                onBindSuccess(loginResult, parsedAccount);
            }, throwable -> onBindError(throwable));
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {

        }
    }

    public static final class BindWeChatCallback implements LoginCallback {
        private final List<LoginCallback> callbacks;
        private LoginCallback delegate;

        public BindWeChatCallback(LoginCallback delegate, List<LoginCallback> callbacks) {
            this.callbacks = callbacks;
            this.delegate = delegate;
        }

        /**
         * The delegate is called before the list and is never cleared, so it receives every
         * outcome while the list receives only one.
         */
        private void notifyAll(WxLoginResult result) {
            if (delegate != null) {
                delegate.onLoginResult(result);
            }
            for (LoginCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                callback.onLoginResult(result);
            }
            callbacks.clear();
        }

        private void onBindSuccess(WxLoginResult result, UserInfo userInfo) {
            Logger2.info(null, "bindWeChatInfoToAccount " + userInfo);
            this.notifyAll(result);
        }

        private void onBindError(VolleyError throwable) {
            WxLoginResult result = new WxLoginResult();
            if (throwable instanceof YGServerError) {
                result.setResultCode(((YGServerError) throwable).getErrorCode());
            } else {
                result.setResultCode(-1);
            }
            result.setErrMsg(throwable.getMessage());
            notifyAll(result);
        }

        @Override
        public void onResp(BaseResp resp) {
            // Unlike notifyAll, this leaves the list in place, so the same callbacks also get the
            // later login result.
            if (delegate != null) {
                delegate.onResp(resp);
            }
            for (LoginCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                callback.onResp(resp);
            }
        }

        @Override
        public void onLoginResult(WxLoginResult result) {
            if (result == null || !result.isSuccess()) {
                if (result == null) {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg("unknown");
                }
                notifyAll(result);
                return;
            }
            if (result.isHasBindBefore()) {
                notifyAll(result);
                return;
            }
            WxLoginResult loginResult = result;
            ServiceLocator.getService(UserService.class).bindWeChatInfoToAccount(result, parsedAccount -> {
                onBindSuccess(loginResult, parsedAccount);
            }, throwable -> onBindError(throwable));
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {

        }
    }
}
