/*
 * Every call ends in send, which queues the work on a shared thread pool. There it opens an
 * HttpURLConnection to the rewritten url, writes any POST body as UTF-8 JSON, reads the reply or
 * error stream into a string and wraps it with the code and message in a Response. The callback
 * then fires on that pool thread, so callers that touch the UI, such as RequestNetData, switch to
 * the main thread themselves. get moves params into the query, and postDirect sends no phead
 * header.
 */
package com.relax.game.utils.net;

import android.net.Uri;
import android.util.Log;

import com.talratra.guang.base.net.BackendHost;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client of the game module: GET/POST of JSON to the game's business hosts, answering with the
 * reply's body, HTTP code and message on a worker thread. The common parameters go in the "phead"
 * header. The host setting (BackendHost) applies.
 */
public final class GameNetSdk {
    private static final String TAG = "GameNetSdk";
    /**
     * Cached pool: each request takes an idle thread or a new one, so concurrent requests never
     * wait on each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Static and replaced wholesale by init; the default instance has logging off.
     */
    private static Config config = new Config();

    private GameNetSdk() {
    }

    public static void init(Config config) {
        GameNetSdk.config = config;
    }

    public static void get(String url, JSONObject params, JSONObject commonParams, Callback callback) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are turned into strings: a nested object becomes its JSON text and
                // JSONObject.NULL becomes "null".
                builder.appendQueryParameter(key, String.valueOf(params.opt(key)));
            }
        }
        // A GET passes a null body, so no output stream is opened.
        send("GET", builder.build().toString(), null, commonParams, callback);
    }

    public static void post(String url, JSONObject params, JSONObject commonParams, Callback callback) {
        send("POST", url, params, commonParams, callback);
    }

    /** POST of the parameters as they are, without common parameters. */
    public static void postDirect(String url, JSONObject params, Callback callback) {
        send("POST", url, params, null, callback);
    }

    private static void send(String method, String url, JSONObject body, JSONObject commonParams, Callback callback) {
        EXECUTOR.execute(() -> {
            Response response;
            try {
                // The host rewrite happens here on the worker thread, so every url, whether a
                // path-built or a full address, goes through BackendHost.
                HttpURLConnection connection = (HttpURLConnection) new URL(BackendHost.rewrite(url)).openConnection();
                connection.setRequestMethod(method);
                // Connect and read each time out after 10 s, and a timeout ends up as the -1
                // response below.
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                if (commonParams != null) {
                    // The common parameters travel as one JSON string in the phead header, never
                    // in the body.
                    connection.setRequestProperty("phead", commonParams.toString());
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // Codes of 400 and up read the error stream, which can be null; the body then
                // stays the empty text.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = "";
                if (in != null) {
                    try (InputStream stream = in) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        stream.transferTo(buffer);
                        text = buffer.toString(StandardCharsets.UTF_8.name());
                    }
                }
                response = new Response(text, code, connection.getResponseMessage());
            } catch (Exception e) {
                // Any exception, from a bad url to a timeout, becomes code -1; a null message
                // reads as "null".
                response = new Response("", -1, String.valueOf(e.getMessage()));
            }
            if (config.logEnabled) {
                // The log shows the url as it was passed in, before the rewrite.
                Log.d(TAG, method + " " + url + " -> " + response.getCode() + " " + response.getBody());
            }
            if (callback == null) {
                return;
            }
            // Only 2xx reaches onResponse; 4xx, 5xx and -1 all go to onError, both on this pool
            // thread.
            if (response.getCode() >= 200 && response.getCode() < 300) {
                callback.onResponse(response);
            } else {
                callback.onError(response);
            }
        });
    }

    public static final class Config {
        boolean enabled;
        boolean logEnabled;

        public Config setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Config setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }
    }

    public interface Callback {
        void onError(Response result);

        void onResponse(Response result);
    }

    /** A reply: f() its body, g() its code, h() its message. */
    public static class d {
        final String body;
        final int code;
        final String msg;

        d(String body, int code, String msg) {
            this.body = body;
            this.code = code;
            this.msg = msg;
        }

        public String f() {
            return body;
        }

        public int g() {
            return code;
        }

        public String h() {
            return msg;
        }
    }

    public static final class Response extends d {
        public Response(String body, int code, String msg) {
            super(body, code, msg);
        }

        public String getBody() {
            return body;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
