/*
 * Sends every message to Logger.d under the fixed tag GameEvent.
 */
package unnamed

/** Log of the game pages' user events (permission answers and the like). */
object EventLogger {
    @JvmStatic
    fun log(msg: String) = Logger.d("GameEvent", msg)
}
