/*
 * Each implementation receives the Application through init when the SDK builds it.
 */
package unnamed;

import android.app.Application;

/**
 * A service the SDK builds once at start (see ServiceLocator.init) and hands the application to.
 */
public interface BaseConfig {
    void init(Application application);
}
