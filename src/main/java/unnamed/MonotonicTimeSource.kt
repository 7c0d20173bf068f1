/*
 * A LongTimeSource singleton that reads the monotonic System.nanoTime clock.
 */
package unnamed

public object MonotonicTimeSource : LongTimeSource() {
    public override fun read(): Long = System.nanoTime()
}
