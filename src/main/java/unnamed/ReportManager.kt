/*
 * A Kotlin object whose reporting methods all build a JSONObject and pass it through track. track
 * logs the event, then hands it to AnalyticsManager.track2 and then to EventTracker2.stat, in that
 * order, on the calling thread. Game events carry embed_app_id and embed_app_name from
 * gameProperties.
 */
package unnamed

import android.app.Application
import org.json.JSONObject

/**
 * Event reporting of the game module: every form ends in [track] (event name and properties),
 * which hands the event to the analytics SDK and to the SDK's statistics upload.
 */
object ReportManager {
    private const val TAG = "GameReport"

    /**
     * Gives Java callers the object itself, the same as ReportManager.INSTANCE.
     */
    @JvmStatic
    fun getInstance(): ReportManager = this

    /** Starts the session events ($AppStart). */
    fun init(application: Application, params: YGSdkParams) {
        // Registers the session callbacks for every activity of the application.
        application.registerActivityLifecycleCallbacks(SessionLifecycleCallbacks())
    }

    @JvmStatic
    fun track(event: String, properties: JSONObject) {
        Logger.d(TAG, "$event：$properties")
        AnalyticsManager.getInstance().track2(event, properties)
        EventTracker2.stat(event, properties)
    }

    /** A plain message event (no properties). */
    @JvmStatic
    fun report(message: String) {
        track(message, JSONObject())
    }

    @JvmStatic
    fun report(event: String, properties: JSONObject) {
        track(event, properties)
    }

    /** An event of one game, named by its id and name. */
    @JvmStatic
    fun trackEvent(event: String, gameAppId: String, gameAppName: String) {
        track(event, gameProperties(gameAppId, gameAppName))
    }

    @JvmStatic
    fun reportEvent(event: String, gameAppId: String, gameAppName: String) {
        trackEvent(event, gameAppId, gameAppName)
    }

    @JvmStatic
    fun reportEvent(event: String, properties: JSONObject) {
        track(event, properties)
    }

    /** An event as a game page sent it: its eventType with its properties, unchanged. */
    @JvmStatic
    fun reportRawEvent(params: JSONObject) {
        // A missing eventType gives an empty event name through optString, and missing or
        // non-object properties give an empty JSONObject.
        track(params.optString("eventType"), params.optJSONObject("properties") ?: JSONObject())
    }

    /** The game's "activity_status" (a stage of opening the page) with the game's launch count. */
    @JvmStatic
    fun reportActivityStatus(status: String, gameAppId: String, gameAppName: String, appStart: Int) {
        // The status and launch count go into the same object as the game id and name; for
        // example, status "loaded" gives embed_app_id, embed_app_name, activity_status "loaded"
        // and app_start.
        track("activity_status", gameProperties(gameAppId, gameAppName).apply {
            put("activity_status", status)
            put("app_start", appStart)
        })
    }

    /**
     * Builds a new object on each call, so a caller may add keys without touching other events.
     */
    private fun gameProperties(gameAppId: String, gameAppName: String) = JSONObject().apply {
        put("embed_app_id", gameAppId)
        put("embed_app_name", gameAppName)
    }
}
