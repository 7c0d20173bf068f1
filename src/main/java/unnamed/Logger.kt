/*
 * Every form ends in android.util.Log under the given tag, or GameBusiness when it is null, with a
 * null message logged as empty text. d and i, and everything that forwards to them, print only
 * while debug is true; w and the e forms always print.
 */
package unnamed

import android.util.Log

/**
 * Log of the game module and the ad core: Kotlin callers use the tagless forms (log/info/error...),
 * Java callers the android.util.Log-like ones (d/i/w/e/trace). Debug output is on while [isDebug].
 */
object Logger {
    private const val TAG = "GameBusiness"

    @JvmStatic
    var debug = true

    /**
     * Exposes the object to Java as a static getInstance().
     */
    @JvmStatic
    val instance: Logger
        get() = this

    @JvmStatic
    fun isDebug(): Boolean = debug

    @JvmStatic
    fun log(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun logTag(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun logDetail(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun info(msg: String?) = i(TAG, msg)

    @JvmStatic
    fun warn(msg: String?) = w(TAG, msg)

    @JvmStatic
    fun error(msg: String?) {
        Log.e(TAG, msg.orEmpty())
    }

    @JvmStatic
    fun e(msg: String?) = error(msg)

    /**
     * show lets a caller mute one line even while debug is on; the Java overload d(tag, msg)
     * passes true.
     */
    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msg: String?, show: Boolean = true) {
        if (debug && show) Log.d(tag ?: TAG, msg.orEmpty())
    }

    @JvmStatic
    fun trace(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (debug) Log.i(tag ?: TAG, msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        Log.w(tag ?: TAG, msg.orEmpty())
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(tag ?: TAG, msg.orEmpty(), tr)
    }
}
