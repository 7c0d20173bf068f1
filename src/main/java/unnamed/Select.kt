/*
 * Runs select by applying the builder to a SelectBuilderImpl built on the caller's uninterceptable
 * continuation, then returning its result or suspending. Three distinct sentinel objects stand for
 * selection states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.selects.SelectBuilder as SelectScope
import kotlinx.coroutines.selects.SelectBuilderImpl as SelectScopeImpl

internal val ALREADY_SELECTED: Any = SentinelSymbol("ALREADY_SELECTED")

private val UNDECIDED: Any = SentinelSymbol("UNDECIDED")

private val RESUMED: Any = SentinelSymbol("RESUMED")

suspend inline fun <R> select(crossinline builder: SelectScope<R>.() -> Unit): R {
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val scope = SelectScopeImpl(uCont)
        try {
            builder(scope)
        } catch (e: Throwable) {
            // An exception thrown by the builder goes to the scope instead of propagating
            // directly.
            scope.handleBuilderException(e)
        }
        scope.getResult()
    }
}
