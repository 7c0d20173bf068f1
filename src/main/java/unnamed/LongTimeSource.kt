/*
 * Subclasses supply read, a nanosecond counter; each mark stores one reading and subtracts it from
 * a fresh one, e.g. marked at 1,000 and read at 4,000 gives 3 microseconds.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/** A time source that reads a nanosecond counter; marks measure the time elapsed since them. */
abstract class LongTimeSource : TimeSource {
    abstract fun read(): Long

    override fun markNow(): TimeMark = Mark(read())

    private inner class Mark(private val startedAt: Long) : TimeMark {
        override fun elapsedNow(): Duration = (read() - startedAt).nanoseconds
    }
}
