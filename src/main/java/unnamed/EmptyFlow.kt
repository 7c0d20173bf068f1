package unnamed

object EmptyFlow : Flow<Nothing> {
    /**
     * Returns at once without emitting, so every collector finishes with no values.
     */
    override suspend fun collect(collector: FlowCollector<Nothing>) {
    }
}
