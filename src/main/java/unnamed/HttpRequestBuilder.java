/*
 * Sends one GET through the shared Volley request queue and hands the response text or the error
 * to the given listeners. Callers get a Builder from any of the three factory methods, set the URL
 * and listeners, then call build and then request or execute. build copies the Builder's fields,
 * so changing the Builder afterwards does not alter a request that is already built.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A plain GET of a URL whose answer is read as text (bid win/loss notices, small API calls), sent
 * on the app's request queue.
 */
public class HttpRequestBuilder {
    private final Context context;
    private final String url;
    private final Response.Listener<String> success;
    private final Response.ErrorListener fail;

    private HttpRequestBuilder(Builder builder) {
        context = builder.context;
        url = builder.url;
        // A listener left unset becomes a no-op, so the StringRequest always gets both callbacks
        // and callers may set just one of them.
        success = builder.success != null ? builder.success : body -> { };
        fail = builder.fail != null ? builder.fail : error -> { };
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static Builder builder(Context context) {
        return newBuilder(context);
    }

    public static Builder create(Context context) {
        return newBuilder(context);
    }

    public void request() {
        // Each call queues a new StringRequest, so calling this twice sends the request twice. The
        // response reaches the listeners later, never before this method returns.
        RequestQueueProvider.getRequestQueue(context).add(new StringRequest(Request.Method.GET, url, success, fail));
    }

    public void execute() {
        request();
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Response.Listener<String> success;
        private Response.ErrorListener fail;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder success(Response.Listener<String> success) {
            this.success = success;
            return this;
        }

        public Builder onSuccess(Response.Listener<String> success) {
            return success(success);
        }

        public Builder fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public Builder onError(Response.ErrorListener fail) {
            return fail(fail);
        }

        public HttpRequestBuilder build() {
            return new HttpRequestBuilder(this);
        }
    }
}
