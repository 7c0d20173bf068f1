/*
 * A Runnable, so the report can be posted to another thread. Its values are fixed at construction
 * and sent on each run.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Tracks one period of use: its length in seconds and how often the tracked activity was created today. */
public class UsageReportTask implements Runnable {
    private final long durationMillis;
    private final int createTimesToday;

    public UsageReportTask(long durationMillis, int createTimesToday) {
        this.durationMillis = durationMillis;
        this.createTimesToday = createTimesToday;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            // Integer division drops the remainder, so 59999 ms is reported as 59 seconds.
            properties.put("duration", durationMillis / 1000);
            properties.put(ActivityTimer.CREATE_TIMES_TODAY_KEY, createTimesToday);
        } catch (JSONException ignored) {
        }
        // Both keys come from ActivityTimer, so the event name and field names match what that
        // class uses.
        AnalyticsManager.getInstance().track2(ActivityTimer.ALIVE_TIME_KEY, properties);
    }
}
