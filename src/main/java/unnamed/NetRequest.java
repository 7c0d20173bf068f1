/*
 * Describes one HTTP call and turns it into a Volley request placed on a shared queue. A Builder
 * collects url, body, listeners, method, retry settings and the queue; build fills a missing body
 * with an empty object and rejects a missing url. request and encryptRequest then build a signed
 * parameter string and wrap the body with IdUtils. They create a JsonObjectAuthRequest carrying
 * both and add it to the queue. Responses and errors are logged at verbose level, then passed to
 * the builder's listeners when set.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest
{
    public static final String LOG_TAG = "ygsdk_NET_REQUEST";

    /**
     * Non-null after Builder.build, which throws when no url was set.
     */
    @NonNull
    public String url;
    /**
     * Never null after Builder.build, which substitutes an empty object when none was set.
     */
    public JSONObject requestObject;
    /**
     * When it has elements, it is sent instead of requestObject; see buildRequestBody.
     */
    public JSONArray requestArray;

    public Response2.ResponseListener<JSONObject> successListener;
    public Response2.ErrorListener errorListener;
    public Context context;
    /**
     * Null means buildRequest applies its own default policy.
     */
    public RetryPolicy retryPolicy;
    /**
     * Every built request is added here; builder() obtains it from RequestQueueProvider.
     */
    public RequestQueue requestQueue;
    /**
     * Passed to JsonObjectAuthRequest; separate from the retry count inside retryPolicy.
     */
    public int retryCount;
    /**
     * Volley method number. The builder defaults to 1, which is POST.
     */
    public int method;

    /**
     * Copies every builder field as is; Builder.build applies its defaults and checks before
     * calling this.
     */
    public NetRequest(Builder builder)
    {
        this.requestObject = Builder.getRequestObject(builder);
        this.requestArray = Builder.getRequestArray(builder);
        this.url = Builder.getUrl(builder);
        this.successListener = Builder.getSuccessListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.requestQueue = Builder.getRequestQueue(builder);
        this.method = Builder.getMethod(builder);
        this.retryCount = Builder.getRetryCount(builder);
    }

    /**
     * hearerStr is the parameter JSON from buildParams and is handed to JsonObjectAuthRequest.
     * Both callbacks go through the logging handlers below before reaching the caller's listeners.
     */
    public Request<?> buildRequest(String hearerStr, JSONObject requestData)
    {

        Request<JSONObject> request = new JsonObjectAuthRequest(method, url,
                requestData,
                hearerStr,
                // Response2.ResponseListener
                response -> handleResponse(hearerStr, response),
                // Response2.ErrorListener
                error -> handleError(hearerStr, error),
                retryCount);
        // A builder-supplied policy always wins; the fixed default is used only when retryPolicy
        // is null.
        if (retryPolicy != null)
        {
            request.setRetryPolicy(retryPolicy);
        }
        else
        {

            // 超时时间（毫秒）、重试次数、退避乘数
            request.setRetryPolicy(new RetryPolicy(10000, 1, 1f));
        }
        Logger2.verbose(LOG_TAG, "============================");
        Logger2.verbose(LOG_TAG, "发起请求");
        Logger2.verbose(LOG_TAG, "Method:" + method);
        Logger2.verbose(LOG_TAG, "RequestUrl:" + url);
        // The array is logged whenever it is non-null, even if empty. buildRequestBody, however,
        // sends it only when it has elements.
        if (requestArray != null)
        {
            Logger2.verbose(LOG_TAG, "RequestArray:" + requestArray.toString());
        }
        else
        {
            Logger2.verbose(LOG_TAG, "RequestData:" + (requestObject != null
                                                       ? requestObject.toString()
                                                       : ""));
        }
        // Only whether the header string is present is logged, never its content.
        Logger2.verbose(LOG_TAG, "hearerStr:" + (hearerStr != null ? "<hidden>" : "null"));

        Logger2.verbose(LOG_TAG, "============================");
        return request;
    }

    /**
     * Logs the exchange, then forwards the response when a success listener was set; without one
     * the response is dropped.
     */
    private void handleResponse(String hearerStr, JSONObject response)
    {
        Logger2.verbose(LOG_TAG, "============================");
        Logger2.verbose(LOG_TAG, "拿到结果");
        Logger2.verbose(LOG_TAG, "Method:" + method);
        Logger2.verbose(LOG_TAG, "RequestUrl:" + url);
        Logger2.verbose(LOG_TAG, "RequestData:" + (requestObject != null
                                                   ? requestObject.toString()
                                                   : ""));
        Logger2.verbose(LOG_TAG, "hearerStr:" + (hearerStr != null ? "<hidden>" : "null"));
        Logger2.verbose(LOG_TAG, "Response:" + (response != null ? response.toString() : ""));
        Logger2.verbose(LOG_TAG, "============================");
        if (successListener != null)
        {
            successListener.onResponse(response);
        }
    }

    /**
     * Only the error message is logged, but the full VolleyError goes to the listener when one was
     * set.
     */
    private void handleError(String hearerStr, VolleyError error)
    {
        Logger2.verbose(LOG_TAG, "============================");
        Logger2.verbose(LOG_TAG, "拿到结果");
        Logger2.verbose(LOG_TAG, "Method:" + method);
        Logger2.verbose(LOG_TAG, "RequestUrl:" + url);
        Logger2.verbose(LOG_TAG, "RequestData:" + (requestObject != null
                                                   ? requestObject.toString()
                                                   : ""));
        Logger2.verbose(LOG_TAG, "hearerStr:" + (hearerStr != null ? "<hidden>" : "null"));
        Logger2.verbose(LOG_TAG, "Response:" + (error != null ? error.getMessage() : ""));
        Logger2.verbose(LOG_TAG, "============================");
        if (errorListener != null)
        {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Calls buildParams(false). A JSONException is printed and the request is never queued, so
     * neither listener is called.
     */
    public final void request()
    {
        try
        {
            String requestParams = buildParams(false);
            JSONObject data = buildRequestBody();
            Request<?> request = buildRequest(requestParams, data);
            requestQueue.add(request);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as request except buildParams(true), which only changes which Convert method fills
     * the signature.
     */
    public final void encryptRequest()
    {
        try
        {
            String requestParams = buildParams(true);
            JSONObject data = buildRequestBody();
            Request<?> request = buildRequest(requestParams, data);
            requestQueue.add(request);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Starts from IdUtils base parameters and stamps the current time in milliseconds. The
     * timestamp is added first, so it is part of what the signature call receives. The signature
     * comes from Convert.d when encrypt is true and Convert.e otherwise. The object then passes
     * through RequestSigner.sign before being serialised.
     */
    public String buildParams(boolean encrypt) throws JSONException
    {

        JSONObject baseParams = IdUtils.getBaseParams(context);
        baseParams.put("timestamp", System.currentTimeMillis());
        if (encrypt)
        {
            baseParams.put("signature", Convert.d(baseParams));
        }
        else
        {
            baseParams.put("signature", Convert.e(baseParams));
        }
        RequestSigner.sign(baseParams);
        return baseParams.toString();
    }

    public JSONObject buildRequestBody()
    {
        // A non-empty array wins. A null or empty array falls back to requestObject, which build
        // guarantees is non-null.
        if (requestArray != null && requestArray.length() > 0)
        {
            return IdUtils.packArray(requestArray);
        }

        return IdUtils.packObject(requestObject);
    }

    /**
     * Every request built this way uses the queue RequestQueueProvider returns for the given
     * context.
     */
    public static Builder builder(Context activity)
    {
        return Builder.create(activity, RequestQueueProvider.getRequestQueue(activity));
    }

    /**
     * Mutable collector for request settings, with method defaulting to 1 and retryCount to 0. The
     * static getters let NetRequest's constructor read the private fields.
     */
    public static class Builder
    {
        private Context context;
        private JSONObject requestObject;
        private JSONArray requestArray;
        private String url;

        private Response2.ResponseListener<JSONObject> successListener;
        private Response2.ErrorListener errorListener;
        private RequestQueue requestQueue;
        private int method = 1;
        private RetryPolicy retryPolicy;
        private int retryCount = 0;

        private Builder(Context context)
        {
            this.context = context;
        }

        public static JSONObject getRequestObject(Builder builder)
        {
            return builder.requestObject;
        }

        public static JSONArray getRequestArray(Builder builder)
        {
            return builder.requestArray;
        }

        public static String getUrl(Builder builder)
        {
            return builder.url;
        }

        public static Response2.ResponseListener getSuccessListener(Builder builder)
        {
            return builder.successListener;
        }

        public static Response2.ErrorListener getErrorListener(Builder builder)
        {
            return builder.errorListener;
        }

        public static Context getContext(Builder builder)
        {
            return builder.context;
        }

        public static RetryPolicy getRetryPolicy(Builder builder)
        {
            return builder.retryPolicy;
        }

        public static RequestQueue getRequestQueue(Builder builder)
        {
            return builder.requestQueue;
        }

        public static int getMethod(Builder builder)
        {
            return builder.method;
        }

        public static int getRetryCount(Builder builder)
        {
            return builder.retryCount;
        }

        /**
         * The only way to obtain a Builder: the private constructor stores the context, and this
         * attaches the queue.
         */
        public static Builder create(Context context, RequestQueue requestQueue)
        {
            Builder builder = new Builder(context);
            builder.requestQueue = requestQueue;
            return builder;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy)
        {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setErrorListener(Response2.ErrorListener errorListener)
        {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setRequestObject(JSONObject requestObject)
        {
            this.requestObject = requestObject;
            return this;
        }

        public Builder setRequestArray(JSONArray requestArray)
        {
            this.requestArray = requestArray;
            return this;
        }

        public Builder setMethod(int method)
        {
            this.method = method;
            return this;
        }

        public Builder setSuccessListener(Response2.ResponseListener<JSONObject> successListener)
        {
            this.successListener = successListener;
            return this;
        }

        public Builder setRetryCount(int retryCount)
        {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setUrl(String url)
        {
            this.url = url;
            return this;
        }

        /**
         * Fills a missing body first, then checks url. A null url throws IllegalArgumentException,
         * and nothing is sent.
         */
        public NetRequest build()
        {
            if (requestObject == null)
            {
                requestObject = new JSONObject();
            }
            if (url == null)
            {
                throw new IllegalArgumentException("Net request argument is null");
            }
            return new NetRequest(this);
        }
    }
}
