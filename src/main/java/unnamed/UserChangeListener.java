/*
 * Receives the whole new UserInfo in one call rather than single changed fields.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/** Told when the signed-in user's account info changes. */
public interface UserChangeListener {
    void onUserChanged(UserInfo userInfo);
}
