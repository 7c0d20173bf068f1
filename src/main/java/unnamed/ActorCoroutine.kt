/*
 * Runs an actor as a ChannelCoroutine that is also the actor's scope. It joins the parent job,
 * turns its own cancellation into cancellation of its channel, and sends uncaught failures to the
 * context's handler. The lazy variant builds its body once but starts it only when a sender or
 * closer first touches it. The file-level suppressions let it reach internal members of the
 * coroutines library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

/**
 * The coroutine behind actor(): it receives from its channel; when it is cancelled or fails, the
 * channel is cancelled too, and a failure goes to the context's exception handler.
 */
open class ActorCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>,
    active: Boolean
) : kotlinx.coroutines.channels.ChannelCoroutine<E>(parentContext, channel, false, active), ActorScope<E> {

    init {
        // This makes the actor a child of the parent context's job, so cancelling the parent
        // cancels the actor as well.
        initParentJob(parentContext[Job])
    }

    override fun onCancelling(cause: Throwable?) {
        // A cause that is not a cancellation gets wrapped, e.g. an IllegalStateException becomes
        // CancellationException("Actor was cancelled") with it as the cause; a null cause cancels
        // the channel with no cause.
        _channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("Actor was cancelled", it) })
    }

    override fun handleJobException(exception: Throwable): Boolean {
        // Returning true tells the job machinery that the failure was handled here.
        handleCoroutineException(context, exception)
        return true
    }
}

/** An actor started with CoroutineStart.LAZY: it starts on the first send or close. */
class LazyActorCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>,
    block: suspend ActorScope<E>.() -> Unit
) : ActorCoroutine<E>(parentContext, channel, false) {
    /**
     * The body is created unintercepted, with this coroutine as both receiver and completion, and
     * nothing runs until onStart.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }

    override suspend fun send(element: E) {
        // start() comes before the send, so the body is running before the element reaches the
        // channel.
        start()
        super.send(element)
    }

    override fun trySend(element: E) = start().let { super.trySend(element) }

    override fun close(cause: Throwable?): Boolean {
        // The channel is closed first and the actor started afterwards, so an actor that was never
        // sent anything still runs its body and finds the channel closed.
        val closed = super.close(cause)
        start()
        return closed
    }
}
