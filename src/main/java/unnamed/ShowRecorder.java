/*
 * Keeps a bounded in-memory history of ad show records in a singleton. record appends an immutable
 * Record and trims the oldest, so at most MAX remain. Nothing is persisted, so the history starts
 * empty in each process.
 */
package unnamed;

import java.util.LinkedList;

/**
 * The last shows of ads (what was shown, from which position and source, and when), for the
 * debug pages; the oldest go once MAX are kept.
 */
public final class ShowRecorder {
    private static final int MAX = 100;
    private static final ShowRecorder INSTANCE = new ShowRecorder();

    /** One show. */
    public static final class Record {
        public final boolean success;
        public final String productId;
        public final int adType;
        public final String posId;
        public final String adPositionId;
        public final String adStyle;
        public final String sourceType;
        public final String sourceName;
        public final boolean fromCache;
        public final long time;

        Record(boolean success, String productId, int adType, String posId, String adPositionId, String adStyle,
               String sourceType, String sourceName, boolean fromCache, long time) {
            this.success = success;
            this.productId = productId;
            this.adType = adType;
            this.posId = posId;
            this.adPositionId = adPositionId;
            this.adStyle = adStyle;
            this.sourceType = sourceType;
            this.sourceName = sourceName;
            this.fromCache = fromCache;
            this.time = time;
        }
    }

    /**
     * Oldest at the head, newest at the tail. Access goes through the synchronized record method,
     * which holds the instance lock.
     */
    private final LinkedList<Record> records = new LinkedList<>();

    private ShowRecorder() {
    }

    public static ShowRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(boolean success, String productId, int adType, String posId, String adPositionId,
                                    String adStyle, String sourceType, String sourceName, boolean fromCache, long time) {
        // time is stored as the caller passes it; no clock is read here.
        records.addLast(new Record(success, productId, adType, posId, adPositionId, adStyle, sourceType, sourceName, fromCache, time));
        // Checked after every add, so the list never stays above MAX: the 101st record pushes out
        // the first.
        if (records.size() > MAX) {
            records.removeFirst();
        }
    }
}
