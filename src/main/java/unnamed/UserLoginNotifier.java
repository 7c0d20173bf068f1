package unnamed;

/** Tells whether UserManager has the account yet; a shuzilm id that waited for it is uploaded then. */
public final class UserLoginNotifier {
    private static final UserLoginNotifier INSTANCE = new UserLoginNotifier();
    private volatile boolean ready;

    private UserLoginNotifier() {
    }

    public static UserLoginNotifier getInstance() {
        return INSTANCE;
    }

    public void onUserInfoReady() {
        ready = true;
        UserIdManager.getInstance().flushPendingUserId();
    }

    public boolean isReady() {
        return ready;
    }
}
