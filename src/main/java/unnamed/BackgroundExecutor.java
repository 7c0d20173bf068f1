/*
 * A process-wide single-threaded executor reached through a lazily created singleton; execute and
 * post feed the same worker.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    /**
     * One worker thread, so tasks run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return Holder.getInstance();
    }

    public static void execute(Runnable task) {
        getInstance().post(task);
    }

    public static class Holder {
        /**
         * Created when Holder is first initialized, which is the first getInstance call.
         */
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

        private Holder() {
        }

        public static BackgroundExecutor getInstance() {
            return INSTANCE;
        }
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
