package adscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConfigRequester;
import unnamed.SceneAdSdk;
import unnamed.YGSdkParams;

/** The SDK start as the app's Application calls it, with its checks and the channel replay. */
@RunWith(RobolectricTestRunner.class)
public class SceneAdSdkTest {

    @Test
    public void initSdkStartsOnceWithValidParams() {
        Application app = RuntimeEnvironment.getApplication();
        // debug mode: a channel that is not a number fails the start, which stays undone
        try {
            SceneAdSdk.initSdk(app, YGSdkParams.builder().setDebug(true).setChannel("abc").build());
            fail("non-numeric debug channel accepted");
        } catch (NumberFormatException expected) {
        }
        assertFalse(SceneAdSdk.isInitialized());

        // a channel set before the start is kept and applied once the SDK is up
        SceneAdSdk.setChannel("777");
        SceneAdSdk.initSdk(app, YGSdkParams.builder().setDebug(true).setChannel("12")
                .setPrdid("20001").setMaxAdCacheMinute(5).build());
        ShadowLooper.idleMainLooper();

        assertTrue(SceneAdSdk.isInitialized());
        assertEquals("12", SceneAdSdk.getChannel());
        assertEquals("777", SceneAdSdk.getAppId());
        assertEquals("20001", SceneAdSdk.getProductId());
        assertEquals(5, ConfigRequester.getInstance().getDelay());
        assertTrue(SceneAdSdk.isMainProcess(app));

        // a second start keeps the first params
        SceneAdSdk.initSdk(app, YGSdkParams.builder().setChannel("99").build());
        assertEquals("12", SceneAdSdk.getChannel());
    }
}
