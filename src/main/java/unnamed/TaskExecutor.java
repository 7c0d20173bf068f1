/*
 * Runs tasks on one shared cached thread pool, reached through getInstance or the static post
 * shortcut.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多线程任务封装处理
 */
public class TaskExecutor {

    public static TaskExecutor getInstance() {
        return Holder.getInstance();
    }

    public static void post(Runnable runnable) {
        getInstance().execute(runnable);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private final ExecutorService executor;

    private TaskExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    /**
     * The holder is initialized on the first call to getInstance, so the JVM's class
     * initialization creates the pool lazily and only once.
     */
    public static class Holder {

        private static final TaskExecutor INSTANCE = new TaskExecutor();

        private Holder() {
        }

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }
}
