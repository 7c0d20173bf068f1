/*
 * A network presenter that hands track and flush calls to a StatDispatcher built around this
 * object, and whose upload POSTs a JSON payload to the endpoint a subclass supplies. Every request
 * builder from newRequestBuilder routes responses to the dispatcher's handleResponse through a
 * fallback listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 神策统计报告器
 */
public abstract class ShenceStatReporter extends BaseNetworkPresenter implements StatCallback {

    private final StatDispatcher statDispatcher;

    {
        // Runs after super(context) returns and before the rest of the constructor, giving each
        // instance its own dispatcher that is passed this.
        statDispatcher = new StatDispatcher(this);
    }

    public ShenceStatReporter(Context context) {
        super(context);
    }

    public abstract String getEndpoint();

    /**
     * Final, so subclasses choose only the endpoint and not the API path.
     */
    @Override
    public final String getApiPath() {
        return "scenead_shence_service";
    }

    @Override
    public final void track(String eventName, JSONObject event) {
        statDispatcher.track(eventName, event);
    }

    @Override
    public void upload(JSONObject payload) {
        // The response and error listeners only log; no retry happens here.
        JsonRequest r = newRequestBuilder()
                .withUrl(getEndpoint())
                .withBody(payload)
                .withMethod(Request.Method.POST)
                .withResponseListener(new Response2.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject resp) {
                        Logger2.debug("ygsdk_STAT_UPLOAD", "");
                    }
                })
                .withErrorListener(new Response2.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Logger2.debug("ygsdk_STAT_UPLOAD", "" + e.getMessage());
                    }
                })
                .build();
        r.request();
    }

    @Override
    public void flush() {
        statDispatcher.flush();
    }

    /**
     * Final so subclasses cannot drop the fallback listener, which passes the responses it
     * receives to statDispatcher.handleResponse.
     */
    public final JsonRequest.Builder newRequestBuilder() {
        return new JsonRequest.Builder(context)
                .withFallbackListener(new Response2.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject resp) {
                        statDispatcher.handleResponse(resp);
                    }
                });
    }
}
