package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import unnamed.DeviceIdStore;

/** Device id: the first read stores the Android id in the device-id file under its key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTest {
    @Test
    public void firstReadStoresAndroidIdUnderKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The id is cached for the life of the process; this test plays a fresh start.
        Field cached = DeviceIdStore.class.getDeclaredField("cachedDeviceId");
        cached.setAccessible(true);
        cached.set(null, null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d3v1c3");
        assertEquals("d3v1c3", DeviceIdStore.getDeviceId(app, "prd"));
        String file = new String(Files.readAllBytes(new File(app.getFilesDir(), "android_id.txt").toPath()));
        assertTrue(file.contains("prd#_#d3v1c3\n"));
    }
}
