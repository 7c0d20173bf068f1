/*
 * Checks how SceneAdSdk.initSdk behaves across repeated starts. A start that throws leaves the SDK
 * uninitialized, a channel set before a later successful start is applied once it is up, and a
 * second start does not replace the first params. The SDK's state is static and carries from one
 * call to the next within the test, so the steps only hold in the order written.
 */
package adscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.WithBackend;
import unnamed.SceneAdSdk;
import unnamed.YGSdkParams;

/** The SDK start as the app's Application calls it. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the test starts the SDK itself, which the app's own Application would do first.
@Config(application = Application.class)
public class SceneAdSdkTest extends WithBackend {

    /**
     * Debug mode with the numeric channel "12" and product id "20001", so this start succeeds
     * where the debug start with "abc" throws.
     */
    private static void init() {
        SceneAdSdk.initSdk(RuntimeEnvironment.getApplication(), YGSdkParams.builder().setDebug(true)
                .setChannel("12").setPrdid("20001").build());
    }

    @Test
    public void initSdkStartsOnceWithItsFirstParams() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // debug mode: a channel that is not a number fails the start, which stays undone
        try {
            SceneAdSdk.initSdk(app, YGSdkParams.builder().setDebug(true).setChannel("abc").build());
            fail("non-numeric debug channel accepted");
        } catch (NumberFormatException expected) {
        }
        // This has to hold for the rest of the test: had the failed start counted, the later start
        // would be ignored as a second one and getChannel would not return "12".
        assertFalse(SceneAdSdk.isInitialized());

        // a channel set before the start is kept and applied once the SDK is up
        SceneAdSdk.setChannel("777");
        init();
        assertTrue(SceneAdSdk.isInitialized());
        assertEquals("12", SceneAdSdk.getChannel());
        // getAppId returns the value given to setChannel before the start, while getChannel
        // returns the params' channel, so the two come from different sources.
        assertEquals("777", SceneAdSdk.getAppId());

        // a second start keeps the first params
        SceneAdSdk.initSdk(app, YGSdkParams.builder().setChannel("99").build());
        // The second params carry channel "99" and no debug flag, yet the first start's "12"
        // stays.
        assertEquals("12", SceneAdSdk.getChannel());
    }
}
