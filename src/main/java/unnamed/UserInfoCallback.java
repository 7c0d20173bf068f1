/*
 * Has two outcomes: onSuccess carries the account, and onFail carries a message.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/** Told once the account is known, or that signing in failed. */
public interface UserInfoCallback {
    void onSuccess(UserInfo userInfo);

    void onFail(String msg);
}
