@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.internal.AtomicDesc
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Instance of _selection process_ for a select clause.
 */
@InternalCoroutinesApi
public interface SelectInstance<in R> {
    /**
     * Returns `true` when this `select` statement had already been selected in one of the _select clauses_.
     */
    public val isSelected: Boolean

    /**
     * Tries to select this clause, using the given [idempotent] marker; returns `false` when it fails.
     */
    public fun trySelect(idempotent: Any?): Boolean

    /**
     * Performs the given atomic descriptor as part of selecting this clause.
     */
    public fun performAtomicTrySelect(desc: AtomicDesc): Any?

    /**
     * Registers a [handle] to be disposed of when this `select` is selected.
     */
    public fun disposeOnSelect(handle: DisposableHandle)

    /**
     * Returns resumption continuation for this `select` operation.
     */
    public val completion: Continuation<R>

    /**
     * Completes this selection process as failure with the specified  [exception].
     */
    public fun fail(exception: Throwable)
}
