package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.talratra.guang.base.net.BackendHost;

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
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext(),
                            new HurlStack(BackendHost::rewrite));
                }
            }
        }
        return requestQueue;
    }
}
