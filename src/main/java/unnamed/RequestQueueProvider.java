/*
 * Builds the process-wide Volley queue on the first call and returns that same instance on every
 * later call. Its HTTP stack passes each URL through BackendHost.rewrite before connecting, so
 * callers hand over URLs unchanged.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.talratra.guang.base.net.BackendHost;

import java.io.File;

/**
 * The app's one Volley queue. Its stack passes every URL through the host setting.
 */
public final class RequestQueueProvider {
    private static volatile RequestQueue requestQueue;

    private RequestQueueProvider() {
    }

    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (RequestQueueProvider.class) {
                if (requestQueue == null) {
                    // As Volley.newRequestQueue does on API 9+, without its HttpClient fallback.
                    File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
                    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),
                            new BasicNetwork(new HurlStack(BackendHost::rewrite)));
                    // The queue is started before it is stored, so any thread that sees the field
                    // gets a queue that is already running.
                    queue.start();
                    requestQueue = queue;
                }
            }
        }
        return requestQueue;
    }
}
