package unnamed

/**
 * Fails when an index counter has overflowed into negative values.
 */
@PublishedApi
internal fun checkIndexOverflow(index: Int): Int {
    // A counter past Int.MAX_VALUE wraps to a negative value, so any negative index signals
    // overflow rather than a real position.
    if (index < 0) {
        throw ArithmeticException("Index overflow has happened")
    }
    return index
}
