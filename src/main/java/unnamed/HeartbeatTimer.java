/*
 * All three methods synchronize, so beat and task are changed by one caller at a time. The task
 * itself runs on the executor's single thread, so a triggered run and a scheduled run never
 * overlap.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task on its own thread after a delay and then every period. triggerNow runs it at once
 * and stops the beat until resume starts it again (one period later).
 */
public class HeartbeatTimer {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private Runnable task;
    private long periodMs;
    private ScheduledFuture<?> beat;

    public synchronized void schedule(Runnable task, long initialDelayMs, long periodMs) {
        this.task = task;
        this.periodMs = periodMs;
        beat = executor.scheduleAtFixedRate(task, initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
    }

    public synchronized void triggerNow() {
        if (beat != null) {
            // cancel(false) lets a run already in progress finish, and the immediate run queues
            // behind it.
            beat.cancel(false);
            beat = null;
        }
        // task is set by schedule; before that it is null, and execute rejects null with a
        // NullPointerException.
        executor.execute(task);
    }

    public synchronized void resume() {
        // This does nothing while a beat is running, so repeated resume calls do not stack
        // schedules.
        if (beat == null && task != null) {
            beat = executor.scheduleAtFixedRate(task, periodMs, periodMs, TimeUnit.MILLISECONDS);
        }
    }
}
