package unnamed

class DispatchedResume(
    private val dispatcher: ContinuationDispatcher,
    private val continuation: ResumableContinuation<Unit>
) : Runnable {
    /**
     * Resumes with Unit on the caller's thread, passing the dispatcher along.
     */
    override fun run() = continuation.resumeUndispatched(dispatcher, Unit)
}
