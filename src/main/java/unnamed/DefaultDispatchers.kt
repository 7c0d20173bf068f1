/*
 * Runs delayed coroutine resumes and delayed tasks on one shared daemon scheduler thread. Because
 * the thread is a daemon, these timers never keep the process alive, and they run one after
 * another.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

/** Where timed resumes and tasks run when no dispatcher schedules them: one daemon timer thread. */
object DefaultDispatchers {
    private val timer = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "TimedScheduler").apply { isDaemon = true }
    }

    val delayScheduler: TimedScheduler = object : TimedScheduler {
        override fun scheduleResume(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            val future = timer.schedule({ continuation.resume(Unit) }, timeMillis, TimeUnit.MILLISECONDS)
            // Cancelling the coroutine cancels the pending resume; false leaves a resume that is
            // already running alone.
            continuation.invokeOnCancellation { future.cancel(false) }
        }

        override fun scheduleTask(timeMillis: Long, block: Runnable): DisposableHandle {
            val future = timer.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
            // Disposing the handle cancels the task if it hasn't started yet.
            return DisposableHandle { future.cancel(false) }
        }
    }
}
