package unnamed

/**
 * Empty internal [Job] state that is either active or new.
 */
internal class EmptyJobState(private val active: Boolean) : ActiveStateHolder {
    override val isActive: Boolean get() = active
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
    /**
     * An empty state never carries a handle. The flag only separates active from new.
     */
    override val jobHandle: JobHandle? get() = null
}
