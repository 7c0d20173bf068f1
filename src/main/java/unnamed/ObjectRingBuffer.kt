/*
 * Queues elements first-in first-out in an array used as a ring. add writes at tail and poll reads
 * at head, and both wrap by masking with size-1, so the size must stay a power of two (16, then
 * doubling).
 */
package unnamed

internal open class ObjectRingBuffer<T : Any> {
    private var head = 0
    private var tail = 0

    @Suppress("UNCHECKED_CAST")
    private var buffer: Array<T?> = arrayOfNulls<Any>(16) as Array<T?>

    private fun grow() {
        val currentBuffer = buffer
        val currentSize = currentBuffer.size
        @Suppress("UNCHECKED_CAST")
        val newBuffer = arrayOfNulls<Any>(currentSize shl 1) as Array<T?>
        // For example, with size 16 and head 5, slots 5..15 go to 0..10, then 0..4 go to 11..15.
        // That leaves head at 0 and tail at 16.
        currentBuffer.copyInto(
            newBuffer,
            destinationOffset = 0,
            startIndex = head,
            endIndex = currentSize
        )
        currentBuffer.copyInto(
            newBuffer,
            destinationOffset = currentSize - head,
            startIndex = 0,
            endIndex = head
        )
        buffer = newBuffer
        head = 0
        tail = currentSize
    }

    fun add(element: T) {
        buffer[tail] = element
        tail = (tail + 1) and (buffer.size - 1)
        // Growing here keeps head == tail meaning empty.
        if (tail == head) grow()
    }

    fun clear() {
        head = 0
        tail = 0
        @Suppress("UNCHECKED_CAST")
        buffer = arrayOfNulls<Any>(buffer.size) as Array<T?>
    }

    fun isEmpty(): Boolean = head == tail

    fun poll(): T? {
        if (head == tail) return null
        val buffer = buffer
        val element = buffer[head]
        // The cleared slot drops its reference to the polled element.
        buffer[head] = null
        head = (head + 1) and (buffer.size - 1)
        @Suppress("UNCHECKED_CAST")
        return element as T
    }
}
