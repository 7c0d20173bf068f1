/*
 * Subclasses name the host and the function. getUrl joins them with a path through
 * IdUtils.buildUrl, and net() asks NetRequest for a builder on the stored context each time it is
 * called.
 */
package unnamed;

import android.content.Context;

/** A backend service named by its host and function name: URLs are host + function + path. */
public abstract class BaseNetService {

    protected final Context context;

    public BaseNetService(Context context) {
        this.context = context;
    }

    public abstract String getHost();

    public abstract String getFunName();

    public String getUrl(String path) {
        return IdUtils.buildUrl(getHost(), getFunName(), path);
    }

    public NetRequest.Builder net() {
        return NetRequest.builder(context);
    }
}
