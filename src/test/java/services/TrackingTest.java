package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltatix.yhyyb.game.FromHome;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.WithBackend;
import app.AppRun;

/** The game's events reach the analytics SDK (the SensorsData stand-in) and the statistics upload. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends WithBackend {
    static final String STAT_PATH = "/scenead_shence_service/api/common/uploadShenceData";

    static boolean has(JSONObject batch, String event) {
        JSONArray list = batch.optJSONArray("sensorList");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (event.equals(list.optJSONObject(i).optString("eventName"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void openedGameIsTrackedAndUploaded() throws Exception {
        FromHome.openGame(backend, "g1");
        List<SensorsDataAPI.Event> events = SensorsDataAPI.sharedInstance().events;
        assertTrue(AppRun.await(() -> events.stream().anyMatch(e -> e.name.equals("activity_status"))));
        SensorsDataAPI.Event status = events.stream().filter(e -> e.name.equals("activity_status")).findFirst().get();
        assertEquals("g1", status.properties.getString("embed_app_id"));
        assertTrue(AppRun.await(() -> backend.received.stream()
                .anyMatch(r -> r.path.equals(STAT_PATH) && has(r.json(), "activity_status"))));
    }
}
