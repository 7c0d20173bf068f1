/*
 * Abstract coroutine dispatcher that registers itself as the DispatchInterceptor element under
 * DispatchInterceptor.Key, so a context holds at most one of them. Subclasses supply only execute:
 * dispatch forwards to it, isDispatchNeeded defaults to true, and intercepted continuations are
 * wrapped in a DispatchedContinuation bound to this dispatcher.
 */
package unnamed

import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Base class that shall be extended by all coroutine dispatcher implementations.
 */
public abstract class ContinuationDispatcher :
    AbstractContextElement(DispatchInterceptor.Key), DispatchInterceptor {

    /**
     * Dispatches execution of a runnable [block] in the given [context].
     */
    public abstract fun execute(context: CoroutineContext, block: Runnable)

    /**
     * Final, so subclasses cannot skip wrapping continuations in DispatchedContinuation.
     */
    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    public override fun toString(): String = "${this.classSimpleName}@${this.hexIdentity}"

    /**
     * @suppress for internal use only.
     */
    @InternalCoroutinesApi
    public open fun dispatch(context: CoroutineContext, block: Runnable): Unit = execute(context, block)

    @ExperimentalCoroutinesApi
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    @Deprecated(
        message = "Operator '+' on two CoroutineDispatcher objects is meaningless. " +
                "CoroutineDispatcher is a coroutine context element and `+` is a set-sum operator for coroutine contexts. " +
                "The dispatcher to the right of `+` just replaces the dispatcher the left of `+`.",
        level = DeprecationLevel.ERROR
    )
    /**
     * Returns other and drops the receiver; the ERROR level stops any call site from compiling.
     */
    public operator fun plus(other: ContinuationDispatcher): ContinuationDispatcher = other

}
