package unnamed;

/** Tells whether UserManager has the account yet. */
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
    }

    public boolean isReady() {
        return ready;
    }
}
