package unnamed;

/**
 * Callers hand Runnables to execute and later call stop.
 */
public interface TaskRunner {
    void execute(Runnable runnable);

    void stop();
}
