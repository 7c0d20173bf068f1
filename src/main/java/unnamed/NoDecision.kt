/*
 * Provides one shared SentinelSymbol instance labelled NO_DECISION.
 */
package unnamed

public object NoDecision {
    @JvmStatic
    val noDecision: Any = SentinelSymbol("NO_DECISION")

    private fun noOp(): Unit {

    }

}
