/*
 * Goes through Logger.d with tag MMKV, so it prints only while Logger.debug is true.
 */
package unnamed

/** Log of the key-value store set-up. */
object MmkvLog {
    fun debug(msg: String) = Logger.d("MMKV", msg)
}
