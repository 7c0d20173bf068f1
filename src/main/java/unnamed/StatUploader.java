/*
 * Turns a batch of Stat records into one JSON object and hands it to the callback. Null or empty
 * lists and a null JSON result are dropped without notice.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

public final class StatUploader {

    private final StatCallback callback;
    private final long startTimeMillis;

    public StatUploader(StatCallback callback) {
        this.callback = callback;
        // elapsedRealtime counts from boot, so this start time ignores wall-clock changes; it goes
        // into every upload JSON.
        startTimeMillis = SystemClock.elapsedRealtime();
    }

    public void report(List<Stat> statList) {
        if (statList == null || statList.isEmpty()) return;

        JSONObject jsonObject = StatUtils.buildUploadJson(statList, startTimeMillis);
        if (jsonObject == null) return;

        callback.onStatJsonReady(jsonObject);
    }
}
