/*
 * Every read and write of the cache is posted to one handler, so the list needs no lock and track,
 * flush and response handling run in posting order. flush sends the unconfirmed stats to the
 * uploader as one batch, and handleResponse later drops those whose ids came back.
 */
package unnamed;

import android.os.Handler;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Caches tracked events on the statistics thread and hands them to StatUploader on flush; the
 * server's answer lists the sessionIds it took, and those leave the cache. The rest stay for the
 * next flush.
 */
public final class StatDispatcher {

    private final StatUploader uploader;
    private final Handler handler = StatUtils.createHandler("stat-dispatcher");
    /**
     * Touched only on the handler's thread, because ArrayList has no locking of its own.
     */
    private final List<Stat> cache = new ArrayList<>();

    public StatDispatcher(StatCallback callback) {
        uploader = new StatUploader(callback);
    }

    public void track(String eventName, JSONObject event) {
        handler.post(() -> cache.add(StatUtils.createStat(eventName, event)));
    }

    public void flush() {
        handler.post(() -> {
            List<Stat> pending = new ArrayList<>();
            for (Stat stat : cache) {
                // Stats already marked as uploaded are skipped. The rest are sent again on every
                // flush until a response removes them.
                if (!stat.uploadSuccess) {
                    stat.uploadEnable = true;
                    pending.add(stat);
                }
            }
            uploader.report(pending);
        });
    }

    public void handleResponse(JSONObject resp) {
        List<String> ids = StatUtils.parseSensorIds(resp);
        // A response with no ids that can be parsed changes nothing in the cache.
        if (ids == null) {
            return;
        }
        handler.post(() -> {
            for (Iterator<Stat> it = cache.iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().sessionId)) {
                    it.remove();
                }
            }
        });
    }
}
