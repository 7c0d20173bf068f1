/*
 * Sends a JSON object request through JsonObjectAuthRequest using the method, url, body, retry
 * count and retry policy that the Builder stores in the inherited NetRequest fields. It logs the
 * request and its outcome without ever printing the auth token. buildRequest routes Volley's
 * success and error callbacks to handleResponse and handleError. handleResponse forwards to
 * successListener, which the constructor wires to the two builder listeners, and handleError
 * forwards to errorListener. buildRequestBody is overridden only to remember the body it returns.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonRequest extends NetRequest {
    /**
     * Takes the Builder's responseListener and receives the server's response object.
     */
    private final Response2.ResponseListener<JSONObject> cachedListener;

    /**
     * Takes the Builder's fallbackListener and receives mLastResponse rather than the server
     * response.
     */
    private final Response2.ResponseListener<JSONObject> listener;
    /**
     * Holds whatever buildRequestBody last returned, which is the request body. It stays null if
     * buildRequestBody has not run before a success arrives.
     */
    private JSONObject mLastResponse;

    public JsonRequest(Builder p) {
        super(Builder.getParams(p));
        this.cachedListener = Builder.getResponseListener(p);
        this.listener = Builder.getFallbackListener(p);
        // The fallback listener is called first, then the response listener. Either may be null
        // and is then skipped.
        this.successListener = new Response2.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getListener(JsonRequest.this) != null) {
                    getListener(JsonRequest.this).onResponse(getLastResponse(JsonRequest.this));
                }

                if (getCachedListener(JsonRequest.this) != null) {
                    getCachedListener(JsonRequest.this).onResponse(response);
                }
            }
        };
    }

    public static class Builder {
        private final NetRequest.Builder params;
        private Response2.ResponseListener<JSONObject> responseListener;
        private Response2.ResponseListener<JSONObject> fallbackListener;

        public Builder(Context context) {
            params = NetRequest.builder(context);
        }

        /**
         * Static accessors let JsonRequest's constructor read the Builder's private fields. The
         * listener getters return raw types.
         */
        public static NetRequest.Builder getParams(Builder builder) {
            return builder.params;
        }

        public static Response2.ResponseListener getResponseListener(Builder builder) {
            return builder.responseListener;
        }

        public static Response2.ResponseListener getFallbackListener(Builder builder) {
            return builder.fallbackListener;
        }

        public Builder withErrorListener(Response2.ErrorListener errorListener) {
            this.params.setErrorListener(errorListener);
            return this;
        }

        public Builder withBody(JSONObject body) {
            this.params.setRequestObject(body);
            return this;
        }

        public Builder withArrayBody(JSONArray array) {
            this.params.setRequestArray(array);
            return this;
        }

        public Builder withMethod(int method) {
            this.params.setMethod(method);
            return this;
        }

        public Builder withResponseListener(Response2.ResponseListener<JSONObject> listener) {
            this.responseListener = listener;
            return this;
        }

        public Builder withRetries(int count) {
            this.params.setRetryCount(count);
            return this;
        }

        public Builder withUrl(String url) {
            this.params.setUrl(url);
            return this;
        }

        /**
         * Each call makes a new JsonRequest from the same Builder state. Listeners set after build
         * do not reach requests already built.
         */
        public JsonRequest build() {
            return new JsonRequest(this);
        }

        public Builder withRetryPolicy(RetryPolicy retryPolicy) {
            this.params.setRetryPolicy(retryPolicy);
            return this;
        }

        public Builder withFallbackListener(Response2.ResponseListener<JSONObject> listener) {
            this.fallbackListener = listener;
            return this;
        }
    }

    @Override
    public Request<?> buildRequest(String authToken, JSONObject body) {
        // The response and error lambdas capture authToken only so the result logs can show
        // whether a token was present.
        Request<JSONObject> result =
                new JsonObjectAuthRequest(method, url, body, authToken, response -> {
                    handleResponse(authToken, response);
                }, error -> {
                    handleError(authToken, error);
                }, retryCount);
        // A policy set through withRetryPolicy takes precedence. Otherwise a RetryPolicy is built
        // from 30000, 0 and 1.0F.
        if (retryPolicy != null) {
            result.setRetryPolicy(retryPolicy);
        } else {
            result.setRetryPolicy(new RetryPolicy(30000, 0, 1.0F));
        }

        Logger2.verbose("ygsdk_NET_REQUEST", "============================");
        Logger2.verbose("ygsdk_NET_REQUEST", "发起请求");
        Logger2.verbose("ygsdk_NET_REQUEST", "Method:" + method);
        Logger2.verbose("ygsdk_NET_REQUEST", "RequestUrl:" + url);
        // When an array body is set, it is logged instead of the object body. The result logs in
        // handleResponse and handleError show only requestObject.
        if (requestArray != null) {
            Logger2.verbose("ygsdk_NET_REQUEST", "RequestArray:" + requestArray.toString());
        } else {
            Logger2.verbose("ygsdk_NET_REQUEST", "RequestData:" + (requestObject != null ? requestObject.toString() : ""));
        }
        // The token value is never written to the log; only "<hidden>" or "null" appears.
        Logger2.verbose("ygsdk_NET_REQUEST", "hearerStr:" + (authToken != null ? "<hidden>" : "null"));
        Logger2.verbose("ygsdk_NET_REQUEST", "============================");
        return result;
    }

    private void handleResponse(String hearerStr, JSONObject response) {
        Logger2.verbose("ygsdk_NET_REQUEST", "============================");
        Logger2.verbose("ygsdk_NET_REQUEST", "拿到结果");
        Logger2.verbose("ygsdk_NET_REQUEST", "Method:" + method);
        Logger2.verbose("ygsdk_NET_REQUEST", "RequestUrl:" + url);
        Logger2.verbose("ygsdk_NET_REQUEST", "RequestData:" + (requestObject != null ? requestObject.toString() : ""));
        Logger2.verbose("ygsdk_NET_REQUEST", "hearerStr:" + (hearerStr != null ? "<hidden>" : "null"));
        Logger2.verbose("ygsdk_NET_REQUEST", "Response:" + (response != null ? response.toString() : ""));
        Logger2.verbose("ygsdk_NET_REQUEST", "============================");
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    private void handleError(String hearerStr, VolleyError error) {
        Logger2.verbose("ygsdk_NET_REQUEST", "============================");
        Logger2.verbose("ygsdk_NET_REQUEST", "拿到结果");
        Logger2.verbose("ygsdk_NET_REQUEST", "Method:" + method);
        Logger2.verbose("ygsdk_NET_REQUEST", "RequestUrl:" + url);
        Logger2.verbose("ygsdk_NET_REQUEST", "RequestData:" + (requestObject != null ? requestObject.toString() : ""));
        Logger2.verbose("ygsdk_NET_REQUEST", "hearerStr:" + (hearerStr != null ? "<hidden>" : "null"));
        Logger2.verbose("ygsdk_NET_REQUEST", "Response:" + (error != null ? error.getMessage() : ""));
        Logger2.verbose("ygsdk_NET_REQUEST", "============================");
        // With no errorListener the failure is only logged and no caller is told.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public JSONObject buildRequestBody() {
        mLastResponse = super.buildRequestBody();
        return mLastResponse;
    }

    public static Response2.ResponseListener getListener(JsonRequest request) {
        return request.listener;
    }

    public static JSONObject getLastResponse(JsonRequest request) {
        return request.mLastResponse;
    }

    public static Response2.ResponseListener getCachedListener(JsonRequest request) {
        return request.cachedListener;
    }
}
