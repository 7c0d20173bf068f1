/*
 * Lets a coroutine handle for itself a failure its parent did not take. The job calls
 * handleJobException only in that case; it forwards to the overridable handleException, and
 * returning true marks the failure handled. The coroutine attaches to the parent's job when
 * created, and active false leaves it waiting to be started.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine

/**
 * A coroutine that is its own job; an uncaught failure goes to handleException, which by default
 * leaves it to the parent.
 */
open class ChannelCoroutine<T>(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<T>(parentContext, true, active) {
    open fun handleException(e: Throwable): Boolean = false

    override fun handleJobException(exception: Throwable): Boolean = handleException(exception)
}
