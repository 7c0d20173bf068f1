/*
 * A lazily created singleton that keeps a bounded queue of error rows. getInstance is synchronized
 * on the class and record on the instance.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedList;

/**
 * The last ad errors (kind, position, source, message), for the debug pages; the oldest go once
 * MAX are kept. Kind 3 is a position config failure.
 */
public final class ErrorRecorder {
    private static final int MAX = 100;
    private static ErrorRecorder instance;

    private final LinkedList<String[]> errors = new LinkedList<>();

    private ErrorRecorder() {
    }

    /**
     * context is not used; the first call creates the instance and later calls return it.
     */
    public static synchronized ErrorRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorRecorder();
        }
        return instance;
    }

    public synchronized void record(int kind, String posId, String sourceName, String positionId, String message) {
        // Each row is kind as text, posId, sourceName, positionId and message. With 100 rows kept,
        // the 101st add drops the oldest.
        errors.addLast(new String[]{String.valueOf(kind), posId, sourceName, positionId, message});
        if (errors.size() > MAX) {
            errors.removeFirst();
        }
    }
}
