/*
 * Each node records its own heap and slot, so NodeHeap can remove any node in O(log n) without
 * searching. Every slot write goes through set, which keeps each node's index equal to its
 * position in the list. All public operations synchronize on the heap.
 */
package unnamed

/** An element of a NodeHeap: it remembers the heap it is in and its index there. */
interface HeapNode {
    fun getHeap(): NodeHeap<*>?
    fun setHeap(heap: NodeHeap<*>?)
    fun getIndex(): Int
    fun setIndex(index: Int)
}

/** A binary min-heap of nodes (smallest first), safe to use from several threads. */
class NodeHeap<T> where T : HeapNode, T : Comparable<T> {
    private val nodes = ArrayList<T>()

    val size: Int @Synchronized get() = nodes.size

    @Synchronized
    fun add(node: T) {
        node.setHeap(this)
        // The index is set to the slot the node is about to occupy, and siftUp's swaps keep it
        // current from there.
        node.setIndex(nodes.size)
        nodes.add(node)
        siftUp(nodes.size - 1)
    }

    @Synchronized
    fun remove(node: T): Boolean {
        // A node that belongs to another heap, or to none, is refused, so a stale index is never
        // used here.
        if (node.getHeap() !== this) return false
        removeAt(node.getIndex())
        return true
    }

    private fun removeAt(index: Int): T {
        val removed = nodes[index]
        // Taking the last node is O(1), and that node then fills the hole.
        val last = nodes.removeAt(nodes.size - 1)
        // If the removed node was the last one, nothing needs to fill its slot. Otherwise the
        // moved node may be smaller than its new parent or larger than a child, so both sifts run
        // and at most one of them moves it.
        if (index < nodes.size) {
            set(index, last)
            siftDown(index)
            siftUp(index)
        }
        // Clearing these makes a second remove of the same node return false.
        removed.setHeap(null)
        removed.setIndex(-1)
        return removed
    }

    private fun siftUp(start: Int) {
        var i = start
        while (i > 0) {
            // The children of slot i sit at 2i+1 and 2i+2; for example, the parent of slot 4 is
            // slot 1.
            val parent = (i - 1) / 2
            // A tie stops the sift, so equal nodes are not swapped.
            if (nodes[parent] <= nodes[i]) return
            swap(i, parent)
            i = parent
        }
    }

    private fun siftDown(start: Int) {
        var i = start
        while (true) {
            var least = i
            val left = 2 * i + 1
            val right = left + 1
            if (left < nodes.size && nodes[left] < nodes[least]) least = left
            if (right < nodes.size && nodes[right] < nodes[least]) least = right
            if (least == i) return
            swap(i, least)
            i = least
        }
    }

    private fun swap(a: Int, b: Int) {
        val nodeA = nodes[a]
        set(a, nodes[b])
        set(b, nodeA)
    }

    private fun set(index: Int, node: T) {
        nodes[index] = node
        node.setIndex(index)
    }
}
