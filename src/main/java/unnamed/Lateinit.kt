@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import kotlin.reflect.KProperty0 as PropertyRef
import kotlin.internal.AccessibleLateinitPropertyLiteral
import kotlin.internal.InlineOnly

/** Evaluated by the compiler; the getter body never runs. */
@SinceKotlin("1.2")
@InlineOnly
inline val @receiver:AccessibleLateinitPropertyLiteral PropertyRef<*>.isLateinitInitialized: Boolean
    get() = throw NotImplementedError("Implementation is intrinsic")
