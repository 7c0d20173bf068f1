package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.internal.ChannelFlow

internal class BlockChannelFlow<T>(
    private val block: Function2<FlowCollector2<T>, Continuation2<Unit>, Any>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2
) : ChannelFlow<T>(context, capacity) {

    /**
     * Returns whatever block returns, so a suspension result passes straight through.
     */
    override fun e(scope: FlowCollector2<T>, completion: Continuation2<Unit>): Any? {
        return block.invoke(scope, completion)
    }

    /**
     * The copy keeps the same block and takes only the new context and capacity.
     */
    override fun f(context: CoroutineContext, capacity: Int): ChannelFlow<T> {
        return BlockChannelFlow(block, context, capacity)
    }

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
