/*
 * Holds shared singleton state. saveUserInfo replaces userProperties as a whole, and trackEvent
 * copies it before each event, so an event never changes the saved properties. init must run
 * first, because start and stat do nothing while the reporter is null.
 */
package unnamed

import android.app.Application
import org.json.JSONObject

/**
 * Tracker of the events a game sends through the bridge: each carries the game's id and name and
 * the user properties saved at login, and goes to [ReportManager]. It keeps the statistics cache
 * ([StatReporter]) that every reported event is uploaded through.
 */
object EventTracker2 {
    private var userProperties = JSONObject()

    @Volatile
    private var statReporter: StatReporter? = null

    fun init(application: Application) {
        if (statReporter == null) statReporter = StatReporter(application)
    }

    /** Uploads what the statistics cache holds. */
    fun start(application: Application) {
        statReporter?.flush()
    }

    /** Caches the event for the statistics upload and uploads the cache. */
    fun stat(event: String, properties: JSONObject) {
        val reporter = statReporter ?: return
        reporter.track(event, properties)
        reporter.flush()
    }

    /** Keeps [properties] for later events; [replace] drops the ones kept before. */
    fun saveUserInfo(properties: JSONObject, replace: Boolean) {
        // Example: with kept {a:1} and properties {b:2}, replace false gives {a:1,b:2} by adding
        // to the kept object, while replace true gives {b:2}.
        val kept = if (replace) JSONObject() else userProperties
        properties.keys().forEach { kept.put(it, properties.get(it)) }
        userProperties = kept
    }

    fun trackEvent(event: String, properties: JSONObject, gameAppId: String, gameAppName: String) {
        // Round-tripping through toString makes a copy, so the puts below never touch
        // userProperties. Event keys win over saved ones, and the two embed keys win over both.
        val all = JSONObject(userProperties.toString())
        properties.keys().forEach { all.put(it, properties.get(it)) }
        all.put("embed_app_id", gameAppId)
        all.put("embed_app_name", gameAppName)
        ReportManager.track(event, all)
    }
}
