/*
 * Answers process questions for the game module; isMainProcess compares the package name with the
 * current process name that ProcessUtils reports.
 */
package unnamed

import android.app.Application
import com.blankj.utilcode.util.ProcessUtils

/** Process and channel facts the game module needs before its config is set. */
object AppHelper {
    /** The activity channel when the host set none (see GameBusinessConfig). */
    @JvmStatic
    fun getActivityChannel(): String = ""

    @JvmStatic
    fun isMainProcess(application: Application): Boolean {
        // A secondary process, named like "package:suffix", differs from the package name and so
        // gives false.
        return application.packageName == ProcessUtils.getCurrentProcessName()
    }
}
