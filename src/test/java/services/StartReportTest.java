package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;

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
import unnamed.AppStartReporter;
import unnamed.PackageListCache;
import unnamed.PrefsStore;
import unnamed.SceneAdSdk;
import unnamed.ServiceLocator;
import unnamed.UserIdManager;
import unnamed.UserService;
import unnamed.UserServiceImpl;
import unnamed.YGSdkParams;

/** The app-start attribution report and the shuzilm user id, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartReportTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void appStartSendsDeviceTokensAndInstalledMarketApps() throws Exception {
        SceneAdSdk.setConfig(YGSdkParams.builder().build());
        PackageListCache.setTongdunBlackbox("bb-1");
        PackageListCache.setBlackPkg("{\"marketPkgNames\":[\"" + app.getPackageName() + "\",\"not.installed\"]}");
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        new AppStartReporter(app).requestAppStart(answer::set, e -> { });
        assertTrue(MainLooperWait.until(() -> answer.get() != null, 10000));
        JSONObject sent = (JSONObject) server.state.get("service.appStart");
        assertEquals("bb-1", sent.getString("blackBox"));
        assertFalse(sent.has("smid"));
        assertEquals(1, sent.getJSONArray("installedMarketPkgNames").length());
        assertEquals(app.getPackageName(), sent.getJSONArray("installedMarketPkgNames").getString(0));
    }

    @Test
    public void userIdWaitsForTheUserThenIsUploadedAndKept() throws Exception {
        ServiceLocator.register(UserService.class.getCanonicalName(), UserServiceImpl.class);
        ServiceLocator.init(app);
        SceneAdSdk.setConfig(YGSdkParams.builder().setShuMengAppKey("key").build());
        UserIdManager.getInstance().init(app, SceneAdSdk.getConfig());
        String cdid = SceneAdSdk.getTrackBuilder().getCdId();
        assertFalse(cdid.matches("0*"));
        assertEquals(null, server.state.get("service.cdid"));

        UserIdManager.getInstance().flushPendingUserId();
        PrefsStore store = new PrefsStore(app, "scenesdkother");
        assertTrue(MainLooperWait.until(() -> cdid.equals(store.getString("key_cdid_record")), 10000));
        assertEquals(cdid, server.state.get("service.cdid"));
    }
}
