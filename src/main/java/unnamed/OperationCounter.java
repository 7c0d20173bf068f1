/*
 * One shared instance reads the count from the KvStore named STORE_ID under KEY_COUNT. A count
 * that was never stored reads as 0.
 */
package unnamed;

/** How many operations the user has done, kept across starts; the global ad config request sends it. */
public final class OperationCounter {
    private static final OperationCounter INSTANCE = new OperationCounter();
    private static final String STORE_ID = "ID_OPERATION_COUNT";
    private static final String KEY_COUNT = "operation_count";

    private OperationCounter() {
    }

    public static OperationCounter getInstance() {
        return INSTANCE;
    }

    public long getCount() {
        return KvStore.get(STORE_ID).decodeLong(KEY_COUNT, 0L);
    }
}
