/*
 * A BaseConfig service that returns the Application handed to it at init.
 */
package unnamed;

import android.app.Application;

/**
 * Service that hands out the host Application.
 */
public interface ApplicationService extends BaseConfig {
    Application getApplication();
}
