/*
 * Adds one static helper beside Volley's inherited parsing. It turns a cached entry's ETag and
 * Last-Modified into the two validators a server checks before answering 304 Not Modified.
 */
package unnamed;

import com.android.volley.Cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Volley's header parsing, plus the conditional-request headers built from a cached entry.
 */
public class HttpHeaderParser extends com.android.volley.toolbox.HttpHeaderParser {

    /** If-None-Match and If-Modified-Since for revalidating the entry; empty without an entry. */
    public static Map<String, String> getCacheHeaders(Cache.Entry entry) {
        if (entry == null) {
            // Collections.emptyMap is immutable, so the result for a null entry cannot be added
            // to.
            return Collections.emptyMap();
        }
        Map<String, String> headers = new HashMap<>();
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }
        // A lastModified of 0 or less sends no date header.
        if (entry.lastModified > 0) {
            // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
            // The US locale and GMT give the HTTP date form.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            headers.put("If-Modified-Since", format.format(new Date(entry.lastModified)));
        }
        return headers;
    }
}
