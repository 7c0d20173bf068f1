package services;

import static org.junit.Assert.assertTrue;
import static services.TrackingTest.STAT_PATH;
import static services.TrackingTest.has;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.WithBackend;
import app.AppRun;
import unnamed.ReportManager;
import unnamed.RequestQueueProvider;

/** The statistics cache: a batch the backend refuses stays cached; one it takes leaves the cache. */
@RunWith(RobolectricTestRunner.class)
public class StatUploadTest extends WithBackend {

    @Test
    public void aRefusedStatBatchGoesOutAgainWithTheNextEvent() throws Exception {
        List<JSONObject> batches = new CopyOnWriteArrayList<>();
        AtomicBoolean refuse = new AtomicBoolean(true);
        backend.route(STAT_PATH, r -> {
            batches.add(r.json());
            return refuse.get() ? "{\"code\":500,\"msg\":\"busy\"}" : "{\"code\":0,\"data\":{}}";
        });
        // the answers the app has taken in (Volley's queue finishes a request once its answer is delivered)
        List<String> answered = new CopyOnWriteArrayList<>();
        RequestQueueProvider.getRequestQueue(AppRun.app()).<JSONObject>addRequestFinishedListener(r -> {
            if (r instanceof JsonObjectRequest) {
                answered.add(new String(((JsonObjectRequest) r).getBody()));
            }
        });
        ReportManager.track("first", new JSONObject());
        assertTrue(AppRun.await(() -> batches.stream().anyMatch(b -> has(b, "first"))));
        refuse.set(false);
        ReportManager.track("second", new JSONObject());
        assertTrue(AppRun.await(() -> batches.stream().anyMatch(b -> has(b, "first") && has(b, "second"))));
        // once the answer is in, those events leave the cache
        assertTrue(AppRun.await(() -> answered.stream().anyMatch(b -> b.contains("\"second\""))));
        ReportManager.track("third", new JSONObject());
        assertTrue(AppRun.await(() -> batches.stream().anyMatch(b -> has(b, "third"))));
        JSONObject last = batches.stream().filter(b -> has(b, "third")).findFirst().get();
        assertTrue(batches.toString(), !has(last, "first") && !has(last, "second"));
    }
}
