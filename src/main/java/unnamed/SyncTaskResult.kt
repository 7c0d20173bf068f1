/*
 * Wraps the given JSON object as it is and parses none of its fields. parse turns a null input
 * into a null result rather than an empty wrapper.
 */
package unnamed

import org.json.JSONObject

/** The task state the backend answers a task sync with (the reply's "data", as NetRequest delivers it). */
class SyncTaskResult(val data: JSONObject) {
    companion object {
        /** Null when the reply carries no "data" object. */
        @JvmStatic
        fun parse(json: JSONObject?): SyncTaskResult? {
            return json?.let { SyncTaskResult(it) }
        }
    }
}
