/*
 * One Handler on the main looper serves every method: execute and its aliases run the task inline
 * when already on the main thread, post always queues it, the delayed forms queue it after a
 * delay, and remove drops queued copies.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when the caller is already on it (unless a post is asked
 * for), else posted to the main looper. The callers name the same operations in several words.
 */
public final class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs now when on the main thread and post is false, else posts it. */
    public static void execute(Runnable task, boolean post) {
        // Inline, the task finishes before execute returns; posted, it runs after the messages
        // already queued on the main looper.
        if (!post && isMainThread()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void execute(Runnable task) {
        execute(task, false);
    }

    public static void dispatch(Runnable task, boolean post) {
        execute(task, post);
    }

    public static void runOnMain(Runnable task) {
        execute(task, false);
    }

    public static void runOnMainThread(Runnable task) {
        execute(task, false);
    }

    public static void runInUiThread(Runnable task) {
        execute(task, false);
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    /**
     * The delay is counted on the Handler's uptime clock, so time in deep sleep does not count.
     */
    public static void postDelayed(Runnable task, long delayMs) {
        HANDLER.postDelayed(task, delayMs);
    }

    public static void runDelayed(Runnable task, long delayMs) {
        HANDLER.postDelayed(task, delayMs);
    }

    /**
     * Removes only pending posts of this same Runnable instance; a task already run inline cannot
     * be recalled.
     */
    public static void remove(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
