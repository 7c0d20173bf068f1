/*
 * Wraps a completion continuation by passing it to CoroutineProbes.probeCoroutineCreated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

public fun <T> Continuation(completion: kotlin.coroutines.Continuation<T>): kotlin.coroutines.Continuation<T> {
    return CoroutineProbes.probeCoroutineCreated(completion)
}
