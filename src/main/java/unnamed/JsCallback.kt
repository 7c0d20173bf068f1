/*
 * A single-method interface, so Kotlin lambdas can implement it directly.
 */
package unnamed

import org.json.JSONObject

/**
 * Answer of one bridge call: the result object handed back to the page (or to the next step of the
 * request chain).
 */
fun interface JsCallback {
    fun callback(jsonObject: JSONObject)
}
