/*
 * By default onClick does nothing and interceptActivity answers false, so an entry need only give
 * getOrder.
 */
package unnamed

import android.app.Activity
import android.content.Context

/** A debug-panel entry: what a click does, whether it takes over an activity, and its place. */
interface AdRequestContext {
    fun onClick(context: Context?) {
    }

    fun interceptActivity(activity: Activity): Boolean = false

    fun getOrder(): Int
}
