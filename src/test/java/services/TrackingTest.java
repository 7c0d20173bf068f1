package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.InstallCheckTimer;
import unnamed.SceneAdSdk;
import unnamed.SessionLifecycleCallbacks;
import unnamed.YGSdkParams;

/** Events built by the app reach the analytics SDK (the SensorsData stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingTest {
    private final List<SensorsDataAPI.Event> events = SensorsDataAPI.sharedInstance().events;

    @Before
    public void setUp() {
        SceneAdSdk.setConfig(YGSdkParams.builder().build());
        events.clear();
    }

    @Test
    public void installCheckTracksInstallOnlyWhenInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new InstallCheckTimer.InstallCheckTask("com.not.there", "Other").run();
        assertEquals(0, events.size());

        new InstallCheckTimer.InstallCheckTask(app.getPackageName(), "Me").run();
        assertEquals("download", events.get(0).name);
        assertEquals("install_finish", events.get(0).properties.getString("install"));
        assertEquals(app.getPackageName(), events.get(0).properties.getString("app_package_name"));
    }

    @Test
    public void appStartIsTrackedOncePerSession() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SessionLifecycleCallbacks callbacks = new SessionLifecycleCallbacks();
        callbacks.onActivityStarted(activity);
        assertEquals("$AppStart", events.get(0).name);
        assertFalse(events.get(0).properties.getBoolean("$resume_from_background"));

        // a start right after a pause is the same session
        callbacks.onActivityPaused(activity);
        callbacks.onActivityStarted(activity);
        assertEquals(1, events.size());
    }
}
