/*
 * Runnable wrapper that runs a task until it completes once and swallows anything it throws.
 */
package unnamed;

import androidx.annotation.Nullable;

public class SafeRunnable implements Runnable {

    @Nullable
    private Runnable task;

    /**
     * 包装任务，执行时吞掉抛出的异常
     */
    public SafeRunnable(@Nullable final Runnable runnable, long scheduledTime) {
        this.task = runnable;
        this.scheduledTime = scheduledTime;
    }

    public long scheduledTime;

    @Override
    public void run() {
        try {
            // 执行成功后清除task，不再重复执行
            if (task != null) {
                task.run();
                // Cleared only after a normal return, so a task that threw stays set and runs
                // again on the next call.
                task = null;
            }
        } catch (Throwable e) {
            // NoClassDefFoundError is swallowed without a stack trace.
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
