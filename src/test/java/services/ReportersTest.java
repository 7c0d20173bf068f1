package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import unnamed.AttributionPackageCache;
import unnamed.AttributionRequest;
import unnamed.CallbackLabelService;
import unnamed.SceneAdSdk;
import unnamed.ShenceStatReporter;
import unnamed.YGSdkParams;

/** The statistics and attribution reports, posted to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportersTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        SceneAdSdk.setConfig(YGSdkParams.builder().build());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> kept(String key) {
        return (List<JSONObject>) server.state.getOrDefault(key, Collections.emptyList());
    }

    @Test
    public void attributionPostsDeviceSignalsAndPureModeLeavesSimOut() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        new AttributionRequest(app).requestAttribution(answer::set, e -> { });
        assertTrue(MainLooperWait.until(() -> answer.get() != null, 10000));
        assertTrue(answer.get().getBoolean("isNatureChannel"));
        JSONObject sent = (JSONObject) server.state.get("service.attribution");
        assertTrue(sent.has("installTime") && sent.has("isVpn") && sent.has("isSimCardReady"));

        SceneAdSdk.setConfig(YGSdkParams.builder().setPrivacyPureMode(true).build());
        answer.set(null);
        new AttributionRequest(app).requestAttribution(answer::set, e -> { });
        assertTrue(MainLooperWait.until(() -> answer.get() != null, 10000));
        assertFalse(((JSONObject) server.state.get("service.attribution")).has("isSimCardReady"));

        new AttributionRequest(app).reportCommonBehavior(7, "paid");
        assertTrue(MainLooperWait.until(() -> !kept("service.behaviors").isEmpty(), 10000));
        assertEquals("paid", kept("service.behaviors").get(0).getString("value"));
    }

    @Test
    public void labelReachesCallbackService() throws Exception {
        AtomicReference<JSONObject> ok = new AtomicReference<>();
        new CallbackLabelService(app).uploadLabel("vip", ok::set, e -> { });
        assertTrue(MainLooperWait.until(() -> ok.get() != null, 10000));
        assertEquals("vip", server.state.get("service.label"));
    }

    @Test
    public void statBatchIsResentUntilTheBackendTakesIt() throws Exception {
        String[] path = {"/api/stat/missing"};
        ShenceStatReporter reporter = new ShenceStatReporter(app) {
            @Override
            public String getEndpoint() {
                return buildUrl(path[0]);
            }
        };
        reporter.track("game_start", new JSONObject().put("game", "g1"));
        reporter.track("game_end", null);
        reporter.flush();
        assertTrue(MainLooperWait.until(() -> server.received.size() == 1, 10000));
        MainLooperWait.until(() -> false, 300);

        // the failed batch stays cached and goes out again, whole, with one group id
        path[0] = "/api/stat/upload";
        reporter.flush();
        assertTrue(MainLooperWait.until(() -> kept("service.statBatches").size() == 1, 10000));
        JSONArray list = kept("service.statBatches").get(0).getJSONArray("sensorList");
        assertEquals(2, list.length());
        assertEquals("g1", list.getJSONObject(0).getJSONObject("params").getString("game"));
        assertEquals(list.getJSONObject(0).getJSONObject("params").getString("group_sessionId"),
                list.getJSONObject(1).getJSONObject("params").getString("group_sessionId"));
        MainLooperWait.until(() -> false, 300);

        // once taken, only new events are sent
        reporter.track("game_again", null);
        reporter.flush();
        assertTrue(MainLooperWait.until(() -> kept("service.statBatches").size() == 2, 10000));
        JSONArray second = kept("service.statBatches").get(1).getJSONArray("sensorList");
        assertEquals(1, second.length());
        assertEquals("game_again", second.getJSONObject(0).getString("eventName"));
    }

    @Test
    public void attributionPackageListChangesArePersisted() {
        AttributionPackageCache cache = new AttributionPackageCache();
        assertTrue(cache.updatePackageList(Arrays.asList("com.other", app.getPackageName())));
        assertFalse(cache.updatePackageList(Arrays.asList(app.getPackageName(), "com.other")));
        // a new cache reads the stored list; the installed one is the match
        assertEquals(app.getPackageName(), new AttributionPackageCache().getMatchedPackage());
    }
}
