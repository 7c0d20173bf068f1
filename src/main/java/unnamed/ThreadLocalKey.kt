@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlinx.coroutines.internal.ThreadLocalElement
import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext

/**
 * Key for a [ThreadLocalElement] that wraps the given [ThreadLocal] instance.
 */
@PublishedApi
internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>>
