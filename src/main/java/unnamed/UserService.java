package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/** The SDK's user account service (found through ServiceLocator). */
public interface UserService extends BaseConfig {
    UserInfo getUserInfo();

    void requestUserInfo(Response2.ResponseListener<UserInfo> listener, Response2.ErrorListener errorListener);

    void addUserListener(UserChangeListener listener);
}
