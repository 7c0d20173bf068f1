/*
 * Sends one JSON request through the SDK's builder to a test route and returns the error it ends
 * in. Each case fails the test if the success listener gets data: a refused code, a body that
 * isn't JSON, and a path with no route. The plain Application keeps the app's own start from
 * sending requests of its own.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.WithBackend;
import app.AppRun;
import unnamed.IdUtils;
import unnamed.NetRequest;

/** The SDK's JSON request: an answer other than code 0 with data reaches the error listener, never the data one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestTest extends WithBackend {

    /**
     * Registers path to answer with reply when one is given; with null there is no route and the
     * backend answers 404.
     */
    private VolleyError send(String path, String reply) throws Exception {
        if (reply != null) {
            backend.route("/test_service" + path, request -> reply);
        }
        AtomicReference<JSONObject> data = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        NetRequest.builder(RuntimeEnvironment.getApplication())
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), "test_service", path))
                .setRequestObject(new JSONObject().put("k", "v"))
                .setSuccessListener(data::set)
                .setErrorListener(error::set)
                .build()
                .request();
        // Waits for whichever listener fires first, then requires that it was the error one.
        assertTrue(AppRun.await(() -> data.get() != null || error.get() != null));
        assertNull(data.get());
        return error.get();
    }

    @Test
    public void refusedGarbledAndMissingAnswersAreErrors() throws Exception {
        // A JSON answer with code 401 arrives as a YGServerError that carries both the code and
        // the msg.
        YGServerError refused = (YGServerError) send("/api/refused", "{\"code\":401,\"msg\":\"token expired\"}");
        assertEquals(401, refused.getErrorCode());
        assertEquals("token expired", refused.getMessage());
        // A body that is not JSON fails in parsing and never reaches the data listener.
        assertTrue(send("/api/garbled", "<html>oops") instanceof ParseError);
        assertEquals(404, send("/api/none", null).networkResponse.statusCode);
    }
}
