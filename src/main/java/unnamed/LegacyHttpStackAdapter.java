/*
 * Wraps an HttpStack so BasicNetwork can call it through the BaseHttpStack API. When the wrapped
 * stack supports that API, the request and extra headers are forwarded unchanged.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;

/**
 * Lets BasicNetwork take a deprecated HttpStack. Stacks that are already BaseHttpStacks run as
 * such; Apache HttpClient stacks need org.apache.http, which this platform does not ship.
 */
public class LegacyHttpStackAdapter extends BaseHttpStack {
    private final HttpStack httpStack;

    public LegacyHttpStackAdapter(HttpStack httpStack) {
        this.httpStack = httpStack;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (httpStack instanceof BaseHttpStack) {
            return ((BaseHttpStack) httpStack).executeRequest(request, additionalHeaders);
        }
        // Any other stack fails every request with an unchecked exception that lies outside the
        // declared IOException and AuthFailureError. Callers that catch only those two will
        // therefore not see it as a network error.
        throw new UnsupportedOperationException("Apache HttpClient stacks are not available: " + httpStack);
    }
}
