/*
 * Builds and sends signed Volley requests. A subclass builder fills in the URL, method, body and
 * listeners, and build() forwards to build2() for the concrete request, which copies the builder's
 * fields once. request() then gathers the common parameters, adds a timestamp and a signature,
 * passes them through RequestSigner.sign, and queues the Volley request the subclass makes. That
 * request carries the parameter JSON as its header text and requestJson as its body.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request of the SDK backend whose Volley request R's subclass makes in createRequest. request()
 * signs the common parameters (sent as the header) and hands the request to the queue.
 *
 * @param <R> the request type its builder builds
 * @param <T> the type of a parsed answer
 */
public abstract class BaseRequest<R extends BaseRequest<R, T>, T> {
    public final Context context;
    public final RequestQueue requestQueue;
    public final String url;
    public final int method;
    public final JSONObject requestJson;
    public final JSONArray requestJsonArray;
    public final Response2.ResponseListener<T> responseCallback;
    public final Response2.ErrorListener errorCallback;
    public final RetryPolicy retryPolicy;
    /** 0 signs the header with Convert.e, any other mode with Convert.d. */
    public int requestMode;

    /**
     * Reassigning the builder's fields later leaves this request unchanged. The JSON bodies are
     * the same objects the builder holds, not copies.
     */
    protected BaseRequest(BaseRequestBuilder<R, T> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        url = builder.url;
        method = builder.method;
        requestJson = builder.requestJson;
        requestJsonArray = builder.requestJsonArray;
        responseCallback = builder.responseCallback;
        errorCallback = builder.errorCallback;
        retryPolicy = builder.retryPolicy;
    }

    /**
     * Receives the signed parameters as text together with the body, and must return the Volley
     * request to queue with the listeners wired in.
     */
    public abstract Request<?> createRequest(String header, JSONObject requestJson);

    /** A JSONException while signing is printed and the call is dropped. */
    public final void request() {
        try {
            JSONObject params = IdUtils.getBaseParams(context);
            // The timestamp is put in first so that it is already among the parameters the
            // signature is computed from; swapping these two lines would leave it out.
            params.put("timestamp", System.currentTimeMillis());
            // requestMode is read when the request is sent and the builder never sets it, so it
            // stays 0 unless the caller assigns it before request().
            params.put("signature", requestMode == 0 ? Convert.e(params) : Convert.d(params));
            RequestSigner.sign(params);
            // params.toString() is taken after signing, so the header text holds the timestamp,
            // the signature and whatever RequestSigner.sign left in params.
            requestQueue.add(createRequest(params.toString(), requestJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setters return this typed as the base builder, so subclass-specific setters have to be
     * called before them in a chain.
     */
    public abstract static class BaseRequestBuilder<R extends BaseRequest<R, T>, T> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        protected String url;
        /** 1 is Volley's Request.Method.POST. */
        protected int method = 1;
        protected JSONObject requestJson;
        protected JSONArray requestJsonArray;
        protected Response2.ResponseListener<T> responseCallback;
        protected Response2.ErrorListener errorCallback;
        protected RetryPolicy retryPolicy;

        protected BaseRequestBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public BaseRequestBuilder<R, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public BaseRequestBuilder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseRequestBuilder<R, T> setSuccessListener(Response2.ResponseListener<T> listener) {
            this.responseCallback = listener;
            return this;
        }

        public BaseRequestBuilder<R, T> setErrorListener(Response2.ErrorListener listener) {
            this.errorCallback = listener;
            return this;
        }

        public BaseRequestBuilder<R, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /**
         * The subclass builds its concrete request from this builder here; build() only forwards
         * to it.
         */
        public abstract R build2();

        public R build() {
            return build2();
        }
    }
}
