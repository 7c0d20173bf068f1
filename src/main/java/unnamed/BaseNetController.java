/*
 * Subclasses supply the service name, and getBaseUrl defaults to IdUtils' base URL but can be
 * overridden. buildUrl joins base, service and path through IdUtils.buildUrl.
 */
package unnamed;

import android.content.Context;

/** A backend service: URLs are getBaseUrl() + getServiceName() + path. */
public abstract class BaseNetController {

    protected final Context context;

    public BaseNetController(Context context) {
        this.context = context;
    }

    public abstract String getServiceName();

    public String getBaseUrl() {
        return IdUtils.getBaseUrl();
    }

    public String buildUrl(String path) {
        return IdUtils.buildUrl(getBaseUrl(), getServiceName(), path);
    }
}
