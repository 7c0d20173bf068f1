/*
 * Deferred coroutine built not-active that keeps its block until onStart, then runs it cancellably
 * with itself as scope and completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.DeferredCoroutine

internal class LazyDeferredCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : DeferredCoroutine<T>(parentContext, false) {
    private var block: (suspend CoroutineScope.() -> T)? = block

    override fun onStart() {
        // Clearing the field makes a second onStart throw "Already started" instead of running the
        // block twice.
        val block = checkNotNull(this.block) { "Already started" }
        this.block = null
        block.startCoroutineCancellable(this, this)
    }
}
