/*
 * Stores the application passed to init for subclasses to use; application stays null until init
 * has been called.
 */
package unnamed;

import android.app.Application;

/** A service module built by ServiceLocator; keeps the application it was initialised with. */
public abstract class BaseModule implements BaseConfig {
    protected Application application;

    @Override
    public void init(Application application) {
        this.application = application;
    }
}
