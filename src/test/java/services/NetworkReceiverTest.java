package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.talratra.guang.ext.NetworkReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import backend.BackendServer;

/** Network change: past its interval the receiver tells the backend the device's IP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkReceiverTest {
    private static final String PATH = "/commerce_adp_assist_service/extra/riskUpdate";
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private boolean told() {
        return server.received.stream().anyMatch(r -> r.path.equals(PATH));
    }

    @Test
    public void connectivityChangePastIntervalTellsBackend() throws Exception {
        NetworkReceiver receiver = new NetworkReceiver(app);
        Field last = NetworkReceiver.class.getDeclaredField("lastCheckTime");
        last.setAccessible(true);
        last.setLong(receiver, 0L);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(MainLooperWait.until(this::told, 10000));
        String ip = app.getSharedPreferences("SceneAdExt_SP", Context.MODE_PRIVATE)
                .getString("ext_ip_address", null);
        assertTrue(MainLooperWait.until(() -> ip != null && ip.equals(server.state.get("service.ip")), 2000));
    }

    @Test
    public void changeWithinIntervalIsDropped() throws Exception {
        NetworkReceiver receiver = new NetworkReceiver(app);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainLooperWait.until(() -> false, 500);
        assertFalse(told());
        assertEquals(0, server.received.size());
    }
}
