package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import unnamed.AdPositionListFetcher;

/** Risk list: the product's reward-video positions are fetched off the main thread and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPositionListTest {
    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void positionsFromBackendAreKept() throws Exception {
        BackendServer server = BackendServer.start();
        // As the SDK's start does (SceneAdSdk), before any background work reads the app.
        Utils.init(RuntimeEnvironment.getApplication());
        server.state.put("service.rewardPositions", new JSONArray().put("9001").put("9002"));
        AdPositionListFetcher.INSTANCE.queryPrdAndTypeListAsync("p1", true);
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SceneAdExt_SP", Context.MODE_PRIVATE);
        assertTrue(MainLooperWait.until(() -> prefs.contains("ext_reward_video_ad_position_array"), 10000));
        assertEquals("[\"9001\",\"9002\"]", prefs.getString("ext_reward_video_ad_position_array", ""));
        assertEquals("1", server.received.get(0).query.get("prdType"));
    }
}
