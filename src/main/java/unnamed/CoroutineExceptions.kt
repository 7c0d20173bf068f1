/*
 * Suppressing the visibility checks lets this object call kotlinx.coroutines' internal
 * handleCoroutineException and expose it to the package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.CoroutineContext

/** Uncaught coroutine failures: the context's CoroutineExceptionHandler, else the thread's handler. */
object CoroutineExceptions {
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) =
        kotlinx.coroutines.handleCoroutineException(context, exception)
}
