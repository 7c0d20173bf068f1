/*
 * Wraps a cleaner so it can be handed to an executor or thread; run calls the cleaner's static
 * clean synchronously.
 */
package unnamed;

/** Runs a LogFileCleaner's clean on the thread it is started on. */
public class LogCleanTask implements Runnable {
    private final LogFileCleaner cleaner;

    public LogCleanTask(LogFileCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void run() {
        LogFileCleaner.runClean(cleaner);
    }
}
