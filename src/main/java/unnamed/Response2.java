/*
 * Groups the two callback interfaces that the SDK hands to Volley requests. Each one re-declares
 * Volley's single method, so a lambda for either fits wherever Volley expects its own listener.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The SDK's names for Volley's two response callbacks. A parsed answer itself is Volley's
 * {@link Response}; these interfaces only widen Volley's listeners so either side accepts them.
 */
public final class Response2 {
    private Response2() {
    }

    public interface ResponseListener<T> extends Response.Listener<T> {
        @Override
        void onResponse(T response);
    }

    public interface ErrorListener extends Response.ErrorListener {
        @Override
        void onErrorResponse(VolleyError error);
    }
}
