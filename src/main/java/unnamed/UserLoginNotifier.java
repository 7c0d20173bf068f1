/*
 * A singleton with no state that only passes the ready signal on.
 */
package unnamed;

/** Told by UserManager once it has the account: a shuzilm id that waited for it is uploaded then. */
public final class UserLoginNotifier {
    private static final UserLoginNotifier INSTANCE = new UserLoginNotifier();

    private UserLoginNotifier() {
    }

    public static UserLoginNotifier getInstance() {
        return INSTANCE;
    }

    public void onUserInfoReady() {
        // The upload itself belongs to UserIdManager; this call only triggers its flush.
        UserIdManager.getInstance().flushPendingUserId();
    }
}
