/*
 * Registers four service classes with ServiceLocator once per process. The synchronized flag turns
 * repeated or concurrent calls into no-ops.
 */
package unnamed;

import android.app.Application;

/** Registers the SDK's service classes with ServiceLocator (before ServiceLocator.init creates them). */
public final class SdkInitializer {
    private static boolean registered;

    private SdkInitializer() {
    }

    public static synchronized void init(Application application) {
        if (registered) return;
        registered = true;
        // The keys are canonical class names, so a lookup must use the same class's
        // getCanonicalName to find the registered class.
        ServiceLocator.register(OtherServiceImpl.class.getCanonicalName(), OtherServiceImpl.class);
        ServiceLocator.register(UserService.class.getCanonicalName(), UserServiceImpl.class);
        ServiceLocator.register(InnerBuyService.class.getCanonicalName(), InnerBuyServiceImpl.class);
        ServiceLocator.register(ApplicationService.class.getCanonicalName(), ApplicationServiceImpl.class);
    }
}
