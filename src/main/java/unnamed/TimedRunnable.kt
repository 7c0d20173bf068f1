/*
 * Wraps a Runnable so it can sit in a NodeHeap, storing the owning heap and its slot index exactly
 * as the heap sets them. Ordering is by time, and count breaks ties.
 */
package unnamed

internal class TimedRunnable(
    private val run: Runnable,
    private val count: Long = 0L,
    @JvmField
    val time: Long = 0L
)
    : Comparable<TimedRunnable>,Runnable,HeapNode {
    private var heap: NodeHeap<*>? = null
    private var index = 0

    override fun getHeap() = this.heap

    override fun setHeap(heap: NodeHeap<*>?) {
        this.heap = heap
    }

    override fun getIndex() = this.index
    override fun setIndex(index: Int) {
        this.index = index
    }

    override fun compareTo(other: TimedRunnable): Int {
        val compare = java.lang.Long.compare(
            time, other.time
        )
        // For example, time 5 with count 2 sorts before time 5 with count 3, and time 4 sorts
        // before time 5 whatever the counts.
        return if (compare == 0) java.lang.Long.compare(
            count,
            other.count
        ) else compare
    }

    override fun toString(): String {
        return "TimedRunnable(time=$time, run=$run)"
    }

    override fun run() {
        run.run()
    }
}
