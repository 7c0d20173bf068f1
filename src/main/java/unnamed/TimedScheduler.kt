/*
 * Lets an implementation resume a Unit continuation after a delay, builds a suspending delay on
 * top of that, and sends timed Runnables to a shared default scheduler.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation as ResumableContinuation
import kotlinx.coroutines.DisposableHandle as DisposeHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

@InternalCoroutinesApi
interface TimedScheduler {

    fun scheduleResume(timeMillis: Long, continuation: ResumableContinuation<Unit>)

    suspend fun awaitDelay(time: Long) {
        if (time <= 0) return // don't delay
        // The caller stays suspended until the implementation resumes cont.
        return suspendCancellableCoroutine sc@ { cont: ResumableContinuation<Unit> ->
            scheduleResume(time, cont)
        }
    }

    fun scheduleTask(timeMillis: Long, block: Runnable): DisposeHandle = DefaultDispatchers.delayScheduler.scheduleTask(timeMillis, block)
}
