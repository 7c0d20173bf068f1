package unnamed

import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext

/**
 * Key for a [ThreadLocalElement] that wraps the given [ThreadLocal] instance.
 */
@PublishedApi
internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>>
