/*
 * Builds Volley requests that send a protobuf message and decode a protobuf reply.
 * ProtobufRequestBuilder collects the request message, a response template and the raw-response
 * flag, and build2 makes a ProtobufRequest. createRequest wraps these into a ProtobufVolleyRequest
 * whose listeners log the exchange and forward to the callbacks inherited from BaseRequest. The
 * Volley request posts the message bytes and keeps the reply bytes unparsed in
 * parseNetworkResponse. At delivery it either decodes the bytes straight into the template's type
 * or first unwraps a NetProtobuf.Response envelope, whose non-zero code becomes an error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtobufRequest<T extends Message> extends BaseRequest<ProtobufRequest<T>, T> {
    /**
     * Serialized as the request body; when null, no body is sent.
     */
    private final Message requestData;
    /**
     * Used only for its type: newBuilderForType on it creates the builder that decodes each reply.
     */
    private final T responseTemplate;
    /**
     * True decodes the reply bytes directly into the template type; false unwraps the
     * NetProtobuf.Response envelope first.
     */
    private boolean rawResponse;

    public ProtobufRequest(ProtobufRequestBuilder<T> netRequest) {
        super(netRequest);
        requestData = ProtobufRequestBuilder.getRequestMessage(netRequest);
        // Unchecked cast; newBuilder is the only shown path that sets the template, and it stores
        // a T.
        responseTemplate = (T) ProtobufRequestBuilder.getResponseTemplate(netRequest);
        rawResponse = ProtobufRequestBuilder.isRawResponse(netRequest);
        requestMode = 0;
    }

    /**
     * Logs the result in debug mode, then hands the message to responseCallback. The log gate does
     * not affect delivery.
     */
    private void handleResponse(String header, Message response) {
        if (Logger2.isDebug()) {
            Logger2.print("ygsdk_NET_REQUEST", "============================");
            Logger2.print("ygsdk_NET_REQUEST", "拿到结果");
            Logger2.print("ygsdk_NET_REQUEST", "Method:" + method);
            Logger2.print("ygsdk_NET_REQUEST", "RequestUrl:" + url);
            Logger2.print("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? JsonFormat.printToString(requestData) : ""));
            Logger2.print("ygsdk_NET_REQUEST", "hearerStr:" + header);
            // Matched by simple class name. A null response also takes the else branch, so it logs
            // the skip message instead of a body.
            if (response != null && !response.getClass().getSimpleName().equals("AdAutoStrategyResponse")
                    && !response.getClass().getSimpleName().equals("AdAutoStrategyFileResponse")) {
                Logger2.print("ygsdk_NET_REQUEST", "Response:" + (response != null ? JsonFormat.printToString(response) : ""));
            } else {
                Logger2.print("ygsdk_NET_REQUEST", "Response: 防止自动策略Response过长导致打印卡死，默认忽略输出Log");
            }
            Logger2.print("ygsdk_NET_REQUEST", "============================");
        }
        //正确接收数据
        if (responseCallback != null) {
            ((Response2.ResponseListener) responseCallback).onResponse(response);
        }
    }

    /**
     * The failure side of handleResponse: debug logging, then the error goes to errorCallback when
     * one is set.
     */
    private void handleError(String header, VolleyError error) {
        if (Logger2.isDebug()) {
            Logger2.print("ygsdk_NET_REQUEST", "============================");
            Logger2.print("ygsdk_NET_REQUEST", "拿到结果E");
            Logger2.print("ygsdk_NET_REQUEST", "Method:" + method);
            Logger2.print("ygsdk_NET_REQUEST", "RequestUrl:" + url);
            Logger2.print("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? JsonFormat.printToString(requestData) : ""));
            Logger2.print("ygsdk_NET_REQUEST", "hearerStr:" + header);
            Logger2.print("ygsdk_NET_REQUEST", "Response:" + (error != null ? error.getMessage() : ""));
            Logger2.print("ygsdk_NET_REQUEST", "============================");
        }
        if (errorCallback != null) {
            errorCallback.onErrorResponse(error);
        }
    }

    /**
     * Entry point: creates a builder on the queue that RequestQueueProvider returns for this
     * context, and stores the template that fixes T.
     */
    public static <T extends Message> ProtobufRequestBuilder<T> newBuilder(Context context, T responseTemplate) {
        ProtobufRequestBuilder<T> builder = new ProtobufRequestBuilder<>(context, RequestQueueProvider.getRequestQueue(context));

        return ProtobufRequestBuilder.withResponseTemplate(builder, responseTemplate);
    }

    @Override
    public Request<?> createRequest(final String header, JSONObject requestJson) {
        // 收到响应
        Response2.ResponseListener<T> responseListener = (Response2.ResponseListener<T>) response -> handleResponse(header, response);

        // 收到错误
        Response2.ErrorListener errorListener = error -> handleError(header, error);

        Request netRequest = new ProtobufVolleyRequest<>(
                method, url, header, requestData, responseTemplate,
                rawResponse, responseListener, errorListener);

        // A retry policy given to the builder takes precedence over the default below.
        if (retryPolicy != null) {
            netRequest.setRetryPolicy(retryPolicy);
        } else {
            // 默认 超时配置 10 秒 重试次数 1 次
            RetryPolicy retryPolicy = new RetryPolicy(10 * 1000, 1, 1f);
            netRequest.setRetryPolicy(retryPolicy);
        }

        if (Logger2.isDebug()) {
            Logger2.print("ygsdk_NET_REQUEST", "============================");
            Logger2.print("ygsdk_NET_REQUEST", "发起请求");
            Logger2.print("ygsdk_NET_REQUEST", "Method:" + method);
            Logger2.print("ygsdk_NET_REQUEST", "RequestUrl:" + url);
            // When requestJsonArray is set, it is logged in place of the protobuf message; the
            // body sent is still requestData.
            if (requestJsonArray != null) {
                Logger2.print("ygsdk_NET_REQUEST", "RequestArray:" + requestJsonArray.toString());
            } else {
                Logger2.print("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? JsonFormat.printToString(requestData) : ""));
            }
            Logger2.print("ygsdk_NET_REQUEST", "hearerStr:" + header);
            Logger2.print("ygsdk_NET_REQUEST", "============================");
        }
        return netRequest;
    }

    /**
     * Carries raw bytes: parseNetworkResponse passes them through unchanged, and decoding waits
     * until deliverResponse.
     */
    public static class ProtobufVolleyRequest<T extends Message> extends Request<byte[]> {

        /**
         * Envelope code for success; any other code is turned into a YGServerError.
         */
        public static final int defaultFlag = 0;

        /**
         * Guards the read of listener in deliverParsed.
         */
        private final Object lock = new Object();

        private final Response2.ResponseListener<T> listener;
        private final MessageLite requestBody;
        private final T responseTemplate;
        private final String authToken;
        private final boolean rawResponse; //是否直接把返回字节解析为pb，还是先解析外层的响应包

        /**
         * 内部使用的构造器
         *
         * @param method   请求方式
         * @param url      url
         * @param pbData   pb封装的MessageLite
         * @param listener 回调
         */

        public ProtobufVolleyRequest(int method, String url, String token, MessageLite pbData,
                                     T responseTemplate, boolean rawResponse,
                                     Response2.ResponseListener<T> listener,
                                     @Nullable Response2.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.authToken = token;
            this.requestBody = pbData;
            this.listener = listener;
            this.responseTemplate = responseTemplate;
            this.rawResponse = rawResponse;
        }

        /**
         * Builds a fresh message of the template's type from data. A parse failure throws
         * InvalidProtocolBufferException, which deliverResponse turns into a ParseError. Nothing
         * is decoded when listener is null.
         */
        private void deliverParsed(ByteString data) throws InvalidProtocolBufferException {
            if (this.listener != null) {
                Response2.ResponseListener listener;
                synchronized (lock) {
                    listener = this.listener;
                }

                listener.onResponse(responseTemplate.newBuilderForType().mergeFrom(data).build());
            }
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                // Returns the body unparsed, together with cache headers that Volley computes from
                // the response headers.
                byte[] parsed = response.data;
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public void deliverResponse(byte[] bts) {
            try {
                if (rawResponse) {
                    deliverParsed(ByteString.copyFrom(bts));
                } else {
                    NetProtobuf.Response wrapResponse = NetProtobuf.Response.parseFrom(bts);
                    if (Logger2.isDebug()) {
                        // Size in thousands of bytes by integer division: 7999 bytes give 7 and
                        // are printed, while 8000 give 8 and are not.
                        int length = wrapResponse.getData().size() / 1000;
                        if (length <= 7) {
                            Logger2.log("ygsdk_NET_REQUEST", "NetResponse : " + JsonFormat.printToString(wrapResponse));
                        } else {
                            Logger2.log("ygsdk_NET_REQUEST", "NetResponse : 数据长度为：" + length + "KB，过长不打印");
                        }
                    }
                    if (wrapResponse.getCode() == defaultFlag) {
                        deliverParsed(wrapResponse.getData());
                    } else {
                        YGServerError error = new YGServerError();
                        error.setErrorCode(wrapResponse.getCode());
                        error.setMessage(wrapResponse.getMsg());
                        deliverError(error);
                    }

                }
            } catch (Throwable t) {
                if (Logger2.isDebug()) {
                    t.printStackTrace();
                }

                ParseError parseError = new ParseError(t);
                // Copies the original stack trace so the ParseError points at where the failure
                // happened.
                parseError.setStackTrace(t.getStackTrace());
                deliverError(parseError);
            }
        }

        @Override
        public byte[] getBody() {
            if (requestBody != null) {
                return requestBody.toByteArray();
            } else {
                return null;
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // With a non-empty token, only the Authorization header is sent; the base headers are
            // used only when there is no token.
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", authToken);
                return headers;
            }

            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return "application/x-protobuf;charset=UTF-8";
        }

    }

    /**
     * ProtobufRequest reads the builder's fields through the static accessors below.
     * responseTemplate is set only through newBuilder.
     */
    public static class ProtobufRequestBuilder<T extends Message> extends BaseRequest.BaseRequestBuilder<ProtobufRequest<T>, T> {
        private Message requestBody;
        private T responseTemplate;
        /**
         * Stays false unless enableRawResponse is called.
         */
        private boolean rawResponse = false;

        private ProtobufRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        private ProtobufRequestBuilder<T> setResponseTemplate(T template) {
            this.responseTemplate = template;
            return this;
        }

        /**
         * These accessors take a raw builder and return Message, which is why ProtobufRequest
         * casts the template.
         */
        public static Message getRequestMessage(ProtobufRequestBuilder builder) {
            return builder.requestBody;
        }

        public static boolean isRawResponse(ProtobufRequestBuilder builder) {
            return builder.rawResponse;
        }

        public static ProtobufRequestBuilder withResponseTemplate(ProtobufRequestBuilder builder, Message template) {
            return builder.setResponseTemplate(template);
        }

        public static Message getResponseTemplate(ProtobufRequestBuilder builder) {
            return builder.responseTemplate;
        }

        public <M extends Message> ProtobufRequestBuilder<T> setRequestMessage(M message) {
            this.requestBody = message;
            return this;
        }

        @Override
        public ProtobufRequest<T> build2() {
            if (requestJson == null) {
                requestJson = new JSONObject();
            }

            if (url == null) {
                throw new IllegalArgumentException("Net request argument is null");
            }

            return new ProtobufRequest<T>(this);
        }

        public ProtobufRequestBuilder<T> enableRawResponse() {
            this.rawResponse = true;
            return this;
        }

    }
}
