/*
 * Holds the context and turns paths into full URLs through IdUtils, reading the base URL again on
 * every call.
 */
package unnamed;

import android.content.Context;

/**
 * Base of the SDK's backend calls: each subclass names its service (getApiPath) and builds its
 * URLs as base URL + service + path, then sends through NetRequest's builder.
 */
public abstract class BaseNetworkPresenter {

    protected final Context context;

    public BaseNetworkPresenter(Context context) {
        this.context = context;
    }

    public abstract String getApiPath();

    /**
     * buildUrl and buildUrlWith differ only in where the service comes from: getApiPath here, the
     * caller in buildUrlWith.
     */
    public String buildUrl(String path) {
        return IdUtils.buildUrl(IdUtils.getBaseUrl(), getApiPath(), path);
    }

    /** The URL of a path under another service than getApiPath. */
    public String buildUrlWith(String service, String path) {
        return IdUtils.buildUrl(IdUtils.getBaseUrl(), service, path);
    }

    public NetRequest.Builder createDataHelper() {
        return NetRequest.builder(context);
    }
}
