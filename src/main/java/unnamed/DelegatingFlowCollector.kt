/*
 * Forwards every emitted value unchanged to the wrapped delegate, suspending until its emit
 * returns.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class DelegatingFlowCollector<T>(
    @JvmField val delegate: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        delegate.emit(value)
    }
}
