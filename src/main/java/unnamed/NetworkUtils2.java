/*
 * Helpers for one network attempt of a Volley request: inputStreamToBytes reads the body through
 * the shared byte pool, getNotModifiedNetworkResponse answers a 304, and logRequest reports slow
 * or debug requests. After a failure, buildRetryInfo either throws a final error or returns a
 * RetryInfo, which attemptRetry then hands to the request's RetryPolicy.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.Header;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * The steps of BasicNetwork: reading the body, the 304 response, slow-request logging, and
 * deciding whether a failed attempt is retried (through the request's RetryPolicy) or fails.
 */
public final class NetworkUtils2 {
    /**
     * Requests living longer than this many milliseconds are logged even without VolleyLog.DEBUG,
     * e.g. 3,500 ms is logged and 2,900 ms is not.
     */
    private static final int SLOW_REQUEST_THRESHOLD_MS = 3000;

    private NetworkUtils2() {
    }

    /** Why an attempt failed, and the error the retry policy is asked about. */
    public static final class RetryInfo {
        public final String logPrefix;
        public final VolleyError errorToRetry;

        public RetryInfo(String logPrefix, VolleyError errorToRetry) {
            this.logPrefix = logPrefix;
            this.errorToRetry = errorToRetry;
        }
    }

    public static void logRequest(long requestLifetime, Request<?> request, byte[] responseContents, int statusCode) {
        if (VolleyLog.DEBUG || requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
            VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                    request, requestLifetime, responseContents != null ? responseContents.length : "null",
                    statusCode, request.getRetryPolicy().getCurrentRetryCount());
        }
    }

    /** A 304 answers with the cached body and the cached headers under the new ones. */
    public static NetworkResponse getNotModifiedNetworkResponse(Request<?> request, long requestDuration, List<Header> headers) {
        com.android.volley.Cache.Entry entry = request.getCacheEntry();
        if (entry == null) {
            // With no cache entry there is no body to reuse, so the 304 carries null data and only
            // the new headers.
            return new NetworkResponse(304, null, true, requestDuration, headers);
        }
        List<Header> combined = new java.util.ArrayList<>(headers);
        // Case-insensitive, as HTTP header names are: a fresh ETag hides a cached etag, while a
        // cached Cache-Control that was not sent again is kept.
        java.util.Set<String> names = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            names.add(header.getName());
        }
        if (entry.allResponseHeaders != null) {
            for (Header header : entry.allResponseHeaders) {
                if (!names.contains(header.getName())) {
                    combined.add(header);
                }
            }
        }
        return new NetworkResponse(304, entry.data, true, requestDuration, combined);
    }

    public static byte[] inputStreamToBytes(InputStream in, int contentLength, ByteArrayPool pool) throws IOException {
        // A negative length is raised to zero, so the output starts empty and grows as data
        // arrives.
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(pool, Math.max(contentLength, 0));
        byte[] buffer = null;
        try {
            // A 1024-byte scratch buffer borrowed from the pool; it goes back in the finally
            // block, and closing the output stream returns that stream's own buffer.
            buffer = pool.getBuf(1024);
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            try {
                // The input stream is closed on every path, and a failure to close is only logged,
                // so it cannot replace the result or the original exception.
                in.close();
            } catch (IOException e) {
                VolleyLog.v("Error occurred when closing InputStream");
            }
            pool.returnBuf(buffer);
            bytes.close();
        }
    }

    /**
     * Timeouts, lost connections (when the request allows), auth failures and server errors
     * (when the request allows) are retried; a bad URL, other 4xx and other 5xx fail at once.
     */
    public static RetryInfo buildRetryInfo(Request<?> request, IOException exception, long requestStartMs,
                                           HttpResponse httpResponse, byte[] responseContents) throws VolleyError {
        // A timeout is classified before any response is looked at, and a malformed URL ends
        // everything with an unchecked exception rather than a VolleyError.
        if (exception instanceof SocketTimeoutException) {
            return new RetryInfo("socket", new TimeoutError());
        } else if (exception instanceof MalformedURLException) {
            throw new RuntimeException("Bad URL " + request.getUrl(), exception);
        }
        // No response means the connection itself failed: it is retried only when the request
        // allows, else thrown with the IOException as cause.
        if (httpResponse == null) {
            if (request.shouldRetryConnectionErrors()) {
                return new RetryInfo("connection", new NoConnectionError());
            }
            throw new NoConnectionError(exception);
        }
        int statusCode = httpResponse.getStatusCode();
        VolleyLog.e("Unexpected response code %d for %s", statusCode, request.getUrl());
        // A status with no body is retried as a network error before the status is looked at, so
        // even a 404 without content is retried.
        if (responseContents == null) {
            return new RetryInfo("network", new NetworkError());
        }
        NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents, false,
                SystemClock.elapsedRealtime() - requestStartMs, httpResponse.getHeaders());
        // Checked before the general 4xx range, which would otherwise throw 401 and 403 as client
        // errors.
        if (statusCode == 401 || statusCode == 403) {
            return new RetryInfo("auth", new AuthFailureError(networkResponse));
        }
        if (statusCode >= 400 && statusCode <= 499) {
            throw new ClientError(networkResponse);
        }
        // E.g. a 503 is retried when the request allows server retries and thrown otherwise; a
        // status outside 400–599, such as 302, also ends as a ServerError.
        if (statusCode >= 500 && statusCode <= 599 && request.shouldRetryServerErrors()) {
            return new RetryInfo("server", new ServerError(networkResponse));
        }
        throw new ServerError(networkResponse);
    }

    /** Asks the retry policy; it rethrows the error once the attempts are used up. */
    public static void attemptRetry(Request<?> request, RetryInfo retryInfo) throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        // Read before retry, since the policy may change the request's timeout; the marker then
        // records the timeout the failed attempt used.
        int oldTimeout = request.getTimeoutMs();
        try {
            retryPolicy.retry(retryInfo.errorToRetry);
        } catch (VolleyError e) {
            // The giveup marker is added and the policy's error is rethrown, ending the attempts.
            request.addMarker(String.format("%s-timeout-giveup [timeout=%s]", retryInfo.logPrefix, oldTimeout));
            throw e;
        }
        request.addMarker(String.format("%s-retry [timeout=%s]", retryInfo.logPrefix, oldTimeout));
    }
}
