/*
 * A singleton that owns one cached pool; runAsync and execute both submit to it.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad SDK's background threads: work that must leave the calling (often main) thread.
 */
public final class ThreadUtils2 {
    private static final ThreadUtils2 INSTANCE = new ThreadUtils2();

    /**
     * A cached pool creates threads on demand and reuses idle ones, so the number of threads has
     * no upper bound. All the threads share one name, and as daemons they don't keep the process
     * alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ygsdk-worker");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils2() {
    }

    public static ThreadUtils2 getInstance() {
        return INSTANCE;
    }

    public static void runAsync(Runnable task) {
        INSTANCE.execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
