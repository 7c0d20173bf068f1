/*
 * Wraps a scheduled thread pool as a coroutine dispatcher. Its threads are daemons, so they don't
 * keep the process alive.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * A dispatcher on nThreads daemon threads named after the pool ("name" alone for one thread,
 * "name-1", "name-2", ... otherwise). Close it when done.
 */
internal fun ThreadPoolDispatcher(nThreads: Int, name: String): ExecutorCoroutineDispatcher {
    // The factory shares this counter, so each new thread takes the next suffix (1, 2, 3 and so
    // on) in the order the threads are created.
    val threadNo = AtomicInteger()
    val executor = Executors.newScheduledThreadPool(nThreads) { runnable ->
        Thread(runnable, if (nThreads == 1) name else name + "-" + threadNo.incrementAndGet()).apply { isDaemon = true }
    }
    return executor.asCoroutineDispatcher()
}
