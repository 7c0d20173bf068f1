/*
 * Static Application slot that stays null until init runs, so init must come early in startup,
 * before any getApplication caller.
 */
package unnamed;

import android.app.Application;

/** Holds the Application for the SDK parts that need a context before the services exist. */
public final class ContextInitializer {
    private static Application application;

    private ContextInitializer() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
