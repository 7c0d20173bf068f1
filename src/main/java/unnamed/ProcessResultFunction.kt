/*
 * Aliases a three-argument function type returning an optional Throwable handler.
 */
package unnamed

@ExperimentalSelectApi
internal typealias ProcessResultFunction<Q, P, R> = (Q, P, Any?) -> Function1<Throwable, Unit>?
