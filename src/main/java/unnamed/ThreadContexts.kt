/*
 * Builds executor-backed coroutine dispatchers on ThreadPoolDispatcher; a single-thread context is
 * a pool of one.
 */
package unnamed

import kotlinx.coroutines.ExecutorCoroutineDispatcher as ExecutorDispatcher
import kotlinx.coroutines.ObsoleteCoroutinesApi

@ObsoleteCoroutinesApi
internal fun newFixedThreadPoolContext(nThreads: Int, name: String): ExecutorDispatcher {
    // Zero or negative counts throw IllegalArgumentException before any pool is created.
    require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }
    return ThreadPoolDispatcher(nThreads, name)
}

@ObsoleteCoroutinesApi
public fun newSingleThreadContext(name: String): ExecutorDispatcher =
    newFixedThreadPoolContext(1, name)
