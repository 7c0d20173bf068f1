/*
 * Executes a Volley request through an HTTP stack and turns the outcome into a NetworkResponse.
 * Headers derived from the request's cache entry are added, a 304 becomes a not-modified response
 * with no body read, other bodies are read through a shared byte pool, and any status outside
 * 200-299 is raised as an IOException. Both stack failures and bad statuses go to
 * NetworkUtils2.attemptRetry, and the loop tries again for as long as that call returns.
 */
package unnamed;

import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HttpStack;
import android.os.SystemClock;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs requests through a BaseHttpStack and loops until a response is returned or attemptRetry
 * throws.
 */
public class BasicNetwork implements Network {
    /**
     * Size limit, in bytes, of the ByteArrayPool created when the caller does not supply one.
     */
    private static final int DEFAULT_POOL_SIZE = 4096;

    @Deprecated
    public final HttpStack httpStack;
    /**
     * The only stack performRequest uses; with a legacy stack it holds the adapter around it.
     */
    private final BaseHttpStack baseHttpStack;

    /**
     * Shared buffer pool used to read response bodies.
     */
    public final ByteArrayPool byteArrayPool;

    @Deprecated
    public BasicNetwork(HttpStack httpStack) {
        this(httpStack, new ByteArrayPool(DEFAULT_POOL_SIZE));
    }

    @Deprecated
    public BasicNetwork(HttpStack httpStack, ByteArrayPool pool) {
        this.httpStack = httpStack;
        // A legacy stack is wrapped, so performRequest only ever calls the BaseHttpStack
        // interface.
        this.baseHttpStack = new LegacyHttpStackAdapter(httpStack);
        this.byteArrayPool = pool;
    }

    public BasicNetwork(BaseHttpStack BaseHttpStack) {
        this(BaseHttpStack, new ByteArrayPool(DEFAULT_POOL_SIZE));
    }

    public BasicNetwork(BaseHttpStack httpStack, ByteArrayPool pool) {
        this.baseHttpStack = httpStack;
        // Here a BaseHttpStack is also stored in the deprecated HttpStack field, so both fields
        // refer to the same stack.
        this.httpStack = httpStack;
        this.byteArrayPool = pool;
    }

    /**
     * Converts headers to a case-insensitive Map&lt;String, String&gt;.
     */
    @Deprecated
    public static Map<String, String> toHeaderMap(Header[] headers) {
        // The TreeMap with CASE_INSENSITIVE_ORDER makes lookups ignore case, so "Content-Type" and
        // "content-type" are one key and the later header's value wins.
        Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.length; i++) {
            result.put(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Taken once before the loop, so reported durations include the time spent on every
        // earlier retry.
        long requestStart = SystemClock.elapsedRealtime();
        while (true) {
            // Reset on each pass so a retry never sees headers or a body left over from a failed
            // attempt.
            List<Header> headers = Collections.emptyList();
            byte[] responseContents = null;
            HttpResponse httpResponse = null;
            try {
                Map<String, String> additionalRequestHeaders = HttpHeaderParser.getCacheHeaders(request.getCacheEntry());

                httpResponse = baseHttpStack.executeRequest(request, additionalRequestHeaders);

                int statusCode = httpResponse.getStatusCode();
                headers = httpResponse.getHeaders();

                // A 304 returns at once without reading the body; NetworkUtils2 builds the
                // not-modified response from the headers and the elapsed time.
                if (statusCode == 304) {
                    long requestDuration = SystemClock.elapsedRealtime() - requestStart;
                    NetworkResponse response = NetworkUtils2.getNotModifiedNetworkResponse(request, requestDuration, headers);
                    return response;
                }
                InputStream inputStream = httpResponse.getContent();
                // A null stream becomes an empty array, so from here on responseContents is never
                // null.
                if (inputStream != null) {
                    responseContents = NetworkUtils2.inputStreamToBytes(inputStream,
                            httpResponse.getContentLength(), byteArrayPool);
                } else {
                    responseContents = new byte[0];
                }

                long requestDuration = SystemClock.elapsedRealtime() - requestStart;
                // Logging happens before the status check, so failed responses are logged too.
                NetworkUtils2.logRequest(requestDuration, request, responseContents, statusCode);

                // Any status outside 200-299 becomes an IOException; for example a 404 reaches the
                // catch with its response and body already read, so both go into the retry info.
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException();
                }

                return new NetworkResponse(statusCode, responseContents,
                        false, SystemClock.elapsedRealtime() - requestStart, headers);
            } catch (IOException e) {
                // When executeRequest itself throws, httpResponse and responseContents are still
                // null in the retry info. If attemptRetry returns instead of throwing, the while
                // loop sends the request again.
                NetworkUtils2.attemptRetry(request, NetworkUtils2.buildRetryInfo(request, e,
                        requestStart, httpResponse, responseContents));
            }
        }
    }

}
