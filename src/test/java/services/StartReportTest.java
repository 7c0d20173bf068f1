/*
 * Signs in from the launcher and then checks what the SDK's start sent and kept. It checks the
 * attribution reports, the ad config and the user field update with its order after user info. It
 * also checks that the SDK's cdid matches the backend's copy and that the analytics tracker's
 * first event carries the SDK's properties.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import app.WithBackend;
import app.AppRun;
import unnamed.AdSdkManager;
import unnamed.SceneAdSdk;

/** The SDK's start steps, from the launcher through WeChat sign-in: reports, analytics, device id, ad config. */
@RunWith(RobolectricTestRunner.class)
public class StartReportTest extends WithBackend {

    /**
     * Paths of every request the backend received, in arrival order, so indexOf can tell which of
     * two requests was sent first.
     */
    private static List<String> paths() {
        return backend.received.stream().map(r -> r.path).collect(Collectors.toList());
    }

    @Test
    public void startSendsItsReportsAndKeepsTheAdConfig() throws Exception {
        AppRun.signIn("c1");
        assertTrue(AppRun.await(() -> paths().contains("/commerce_attribution_service/api/sdk/appStartNew")
                && paths().contains("/commerce_attribution_service/api/sdk/predictAttributionNew")
                && AdSdkManager.getAdConfig() != null
                && paths().contains("/play_space_service/api/user/updateFields")));
        assertTrue(backend.received.stream().anyMatch(r -> r.path.endsWith("/api/ad/config/v2/combineGlobalConfig")));
        // the shuzilm id waits for the SDK's user, then is uploaded as the user's cdid
        int info = paths().indexOf("/play_space_service/api/user/info");
        assertTrue(info >= 0 && info < paths().indexOf("/play_space_service/api/user/updateFields"));
        String cdid = SceneAdSdk.getTrackBuilder().getCdId();
        // The id must be present and not made only of zeros.
        assertTrue(cdid != null && !cdid.matches("0*"));
        assertEquals(cdid, backend.state.get("service.cdid"));

        SensorsDataAPI tracker = SensorsDataAPI.sharedInstance();
        assertNotNull(tracker.options);
        // The tracker has its options set, and the first event it recorded is $AppStart.
        assertEquals("$AppStart", tracker.events.get(0).name);
        // events carry the SDK's super properties
        assertEquals(SceneAdSdk.getDeviceId(AppRun.app()), tracker.events.get(0).properties.opt("device_id"));
        assertEquals(SceneAdSdk.getEnvironment(), tracker.events.get(0).properties.getInt("app_version"));
    }
}
