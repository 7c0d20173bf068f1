package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import unnamed.IdUtils;
import unnamed.NetRequest;

/** The SDK's JSON request: signed, sent to the backend stand-in, answer or error on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestTest {
    private BackendServer server;
    private final AtomicReference<JSONObject> data = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    @Before
    public void setUp() {
        server = BackendServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        // The device id is cached for the process; a test run earlier in this JVM may have cached another.
        try {
            java.lang.reflect.Field cached = unnamed.DeviceIdStore.class.getDeclaredField("cachedDeviceId");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private void send(String path, String reply) throws Exception {
        server.route("/test_service" + path, request -> reply);
        NetRequest.builder(RuntimeEnvironment.getApplication())
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), "test_service", path))
                .setRequestObject(new JSONObject().put("k", "v"))
                .setSuccessListener(data::set)
                .setErrorListener(error::set)
                .build()
                .request();
        assertTrue(MainLooperWait.until(() -> data.get() != null || error.get() != null, 10000));
    }

    @Test
    public void signedRequestReachesBackendAndDeliversData() throws Exception {
        send("/api/echo", "{\"code\":0,\"data\":{\"x\":1}}");
        assertEquals(1, data.get().getInt("x"));
        BackendServer.Request sent = server.received.get(0);
        assertEquals("v", sent.json().getString("k"));
        JSONObject auth = new JSONObject(sent.headers.get("Authorization").get(0));
        assertFalse(auth.optString("signature").isEmpty());
        assertFalse(auth.optString("signatureD").isEmpty());
        // signatureD carries the device id, so the header drops the plain one.
        assertFalse(auth.has("deviceId"));
    }

    @Test
    public void nullDataArrivesAsEmptyObject() throws Exception {
        send("/api/empty", "{\"code\":0,\"data\":null}");
        assertEquals(0, data.get().length());
    }

    @Test
    public void otherCodeIsServerError() throws Exception {
        send("/api/refused", "{\"code\":401,\"msg\":\"token expired\"}");
        assertNull(data.get());
        YGServerError serverError = (YGServerError) error.get();
        assertEquals(401, serverError.getErrorCode());
        assertEquals("token expired", serverError.getMessage());
    }

    @Test
    public void badJsonIsParseError() throws Exception {
        send("/api/garbled", "<html>oops");
        assertTrue(error.get() instanceof ParseError);
    }

    @Test
    public void unknownPathFails() throws Exception {
        NetRequest.builder(RuntimeEnvironment.getApplication())
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), "test_service", "/api/none"))
                .setSuccessListener(data::set)
                .setErrorListener(error::set)
                .build()
                .request();
        assertTrue(MainLooperWait.until(() -> error.get() != null, 10000));
        assertEquals(404, error.get().networkResponse.statusCode);
        assertNull(data.get());
    }
}
