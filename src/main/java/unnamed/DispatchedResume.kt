/*
 * A Runnable that, when run, resumes a suspended Unit continuation with resumeUndispatched on the
 * calling thread, so the given dispatcher does not dispatch it again.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation as ResumableContinuation
import kotlinx.coroutines.CoroutineDispatcher as ContinuationDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

class DispatchedResume(
    private val dispatcher: ContinuationDispatcher,
    private val continuation: ResumableContinuation<Unit>
) : Runnable {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() = with(continuation) { dispatcher.resumeUndispatched(Unit) }
}
