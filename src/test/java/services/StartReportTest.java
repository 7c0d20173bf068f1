package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daltatix.yhyyb.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import app.AppRun;
import backend.BackendServer;
import unnamed.AdSdkManager;
import unnamed.SceneAdSdk;

/** The SDK's start steps, from the launcher through WeChat sign-in: reports, analytics, device id, Umeng, ad config. */
@RunWith(RobolectricTestRunner.class)
public class StartReportTest {
    private static BackendServer server;

    /** The backend answers before the Application starts (its start steps send at once). */
    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /** Launch, guide, WeChat sign-in; returns home. */
    static Activity signIn() throws Exception {
        Activity splash = AppRun.launch();
        assertTrue(AppRun.await(splash::isFinishing));
        Activity guide = AppRun.follow(splash);
        AppRun.installWeChat();
        tap(guide, guide.findViewById(R.id.guide_agree_img));
        tap(guide, guide.findViewById(R.id.guide_wx_login));
        assertTrue(AppRun.weChatAsked());
        AppRun.answerWeChatAuth(0, "c1");
        assertTrue(AppRun.await(guide::isFinishing));
        return AppRun.follow(guide);
    }

    /** A finger's DOWN and UP at the view's centre on screen. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    private static List<String> paths() {
        return server.received.stream().map(r -> r.path).collect(Collectors.toList());
    }

    @Test
    public void startSendsItsReportsAndKeepsTheAdConfig() throws Exception {
        signIn();
        assertTrue(AppRun.await(() -> paths().contains("/commerce_attribution_service/api/sdk/appStartNew")
                && paths().contains("/commerce_attribution_service/api/sdk/predictAttributionNew")
                && AdSdkManager.getAdConfig() != null
                && paths().contains("/scenead_core_service/api/user/updateCdid")));
        assertTrue(server.received.stream().anyMatch(r -> r.path.endsWith("/api/ad/config/v2/combineGlobalConfig")));
        // the shuzilm id waits for the SDK's user, then is uploaded as the user's cdid
        assertTrue(paths().indexOf("/scenead_core_service/api/user/info") < paths().indexOf("/scenead_core_service/api/user/updateCdid"));
        String cdid = SceneAdSdk.getTrackBuilder().getCdId();
        assertTrue(cdid != null && !cdid.matches("0*"));
        assertEquals(cdid, server.state.get("service.cdid"));

        SensorsDataAPI tracker = SensorsDataAPI.sharedInstance();
        assertNotNull(tracker.options);
        assertTrue(tracker.options.anonymousId.endsWith(SceneAdSdk.getDeviceId(AppRun.app())));
        assertEquals("$AppStart", tracker.events.get(0).name);
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.appKey);
    }
}
