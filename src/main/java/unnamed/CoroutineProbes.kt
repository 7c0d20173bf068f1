/*
 * Forwards to the stdlib's internal probeCoroutineCreated, which is reachable only because this
 * file suppresses the visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation

/** The stdlib's debug probe, called when a coroutine is created (a debugger may replace it). */
object CoroutineProbes {
    fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> =
        kotlin.coroutines.jvm.internal.probeCoroutineCreated(completion)
}
