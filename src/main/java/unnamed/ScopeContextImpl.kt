package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineScope] backed by a fixed coroutine context.
 */
class ScopeContextImpl(
    override val coroutineContext: CoroutineContext
) : CoroutineScope
