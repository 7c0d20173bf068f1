/*
 * Keeps the Application passed to init and returns it from getApplication; before init runs,
 * getApplication returns null.
 */
package unnamed;

import android.app.Application;

/** ApplicationService as the SDK serves it through ServiceLocator: the application it was started with. */
public class ApplicationServiceImpl implements ApplicationService {
    private Application application;

    @Override
    public void init(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        return application;
    }
}
