/*
 * A channel coroutine that reports every exception it gets through CoroutineExceptions and returns
 * true to mark it handled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class HandledJobCoroutine(
    parentContext: CoroutineContext,
    active: Boolean
) : ChannelCoroutine<Unit>(parentContext, active) {

    override fun handleException(e: Throwable): Boolean {
        CoroutineExceptions.handleCoroutineException(context, e)
        return true
    }
}
