/*
 * A flow collector that ignores every emitted value, so collecting with it only runs the upstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

object UnitValueHandler : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Do nothing
    }
}
