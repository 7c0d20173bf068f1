/*
 * Volley request whose response body is parsed into a JSONArray. An optional JSONArray request
 * body is sent as its JSON text, and both constructors pass the listeners on to JsonRequest.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import androidx.annotation.Nullable;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.Response2.ErrorListener;
import unnamed.Response2.ResponseListener;

/**
 * Json Array 请求
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {

    /**
     * Method 0 is Volley's GET, and this request has no body.
     */
    public JsonArrayRequest(String url, ResponseListener<JSONArray> responseListener, @Nullable ErrorListener errorListener) {
        super(0, url, null, responseListener, errorListener);
    }

    public JsonArrayRequest(int method, String url, @Nullable JSONArray jsonArray, ResponseListener<JSONArray> responseListener, @Nullable ErrorListener errorListener) {
        // A null array gives a request with no body instead of the text "null".
        super(method, url, jsonArray == null ? null : jsonArray.toString(), responseListener, errorListener);
    }

    @Override
    public Response<JSONArray> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The body is decoded with the charset from the Content-Type header, and UTF-8 is used
            // when the header has none.
            String varString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
            // The cache entry comes from the response headers, so Volley caches this response by
            // the rules those headers set.
            return Response.success(
                    new JSONArray(varString),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException uee) {
            // Both failure kinds are wrapped as ParseError, so the error listener receives them
            // like any other parse failure.
            return Response.error(new ParseError(uee));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
