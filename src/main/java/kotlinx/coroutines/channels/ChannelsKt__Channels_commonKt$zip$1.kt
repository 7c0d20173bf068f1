/*
 * Pairs its two arguments into a Pair, in order, as a shared function object.
 */
package kotlinx.coroutines.channels

import kotlin.jvm.internal.Lambda

object `ChannelsKt__Channels_commonKt$zip$1` : Lambda<Pair<Any?, Any?>>(2), Function2<Any?, Any?, Pair<Any?, Any?>> {
    override fun invoke(t: Any?, u: Any?): Pair<Any?, Any?> = t to u
}
