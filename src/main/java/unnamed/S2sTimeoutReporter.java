/*
 * Turns SDK events into tracking events. Most methods serialize an AdResult or AdTrackInfo to JSON
 * with Gson, optionally setting error or timing fields first, and pass the JSON to TrackManager
 * under a fixed event name. Methods that set error fields change the result passed in, so that
 * AdResult carries them into any later report. The class also keeps the last show session of each
 * position and logs failed SDK steps.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports of the ad SDK to the tracking layer (app info first). */
public final class S2sTimeoutReporter {
    private S2sTimeoutReporter() {
    }

    public static void reportAppInfo(String channel, String appName, String companyName, String productId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("channel", channel);
            properties.put("app_name", appName);
            properties.put("company_name", companyName);
            properties.put("prdid", productId);
        } catch (JSONException ignored) {
        }
        // Null arguments are dropped from the properties, because org.json's put removes a key
        // given null.
        TrackManager.getInstance().track("app_info", properties);
    }


    public static final String LOG_TAG = "ygsdk_AD_STATIST";

    /** The show session of each position: which load session its last show came from. */
    private static final java.util.Map<String, String> SHOW_SESSIONS = new java.util.concurrent.ConcurrentHashMap<>();

    public static String newSessionId() {
        // A random UUID with its dashes removed, which leaves 32 hex characters.
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    public static void recordShowSession(String posId, String sessionId) {
        // Nulls are skipped because ConcurrentHashMap refuses null keys and values.
        if (posId != null && sessionId != null) {
            SHOW_SESSIONS.put(posId, sessionId);
        }
    }

    /** Copies the position and strategy of a config into a result. */
    public static void fillConfig(AdResult result, com.talratra.guang.adcore.ad.data.PositionConfigBean config) {
        // Expects a non-null config, because every getter call below is made on it directly.
        result.setCpAdPosId(config.getCpAdPosId());
        result.setAdPosName(config.getAdPosName());
        result.setAdPositionType(config.getAdPositionType());
        result.setAdPositionTypeName(config.getAdPositionTypeName());
        result.setVAdPosId(config.getVAdPosId());
        result.setVAdPosName(config.getVadPosName());
        result.setStgId(config.getStgId());
        result.setStgName(config.getStgName());
        result.setCrowdId(config.getCrowdId());
        result.setModuleId(config.getModuleId());
        result.setModuleName(config.getModuleName());
        result.setAutoStrategyId(config.getAutoStrategyId());
        result.setAutoStrategyType(config.getAutoStrategyType());
        result.setEcpmLimit(config.getEcpmLimit());
    }

    public static void reportLoadStart(AdResult result) {
        // Both this and reportConfig go through track and differ only in the event name.
        track("ad_load_start", result);
    }

    public static void reportConfig(AdResult result) {
        track("ad_config", result);
    }

    public static void reportUnit(AdResult result, long start, long end, long cost) {
        // The timing values are added to the serialized JSON, not to the result, so the AdResult
        // passed in stays unchanged.
        JSONObject properties = toJson(result);
        try {
            properties.put("start_time", start);
            properties.put("end_time", end);
            // take is the caller's cost as given. It is not computed here from start and end.
            properties.put("take", cost);
        } catch (JSONException ignored) {
        }
        TrackManager.getInstance().track("ad_unit", properties);
    }

    public static void reportFillFail(AdResult result, AdTrackInfo trackInfo, int code, String message) {
        // The error fields are written onto the result itself before serialization, so they stay
        // on it afterwards.
        result.setErrorCode(code);
        result.setErrorMsg(message);
        // Without track info, the result keeps whatever session id it already had.
        if (trackInfo != null) {
            result.setTrackSessionId(trackInfo.getSessionId());
        }
        track("ad_fill_fail", result);
    }

    /**
     * Works like the fill-fail report, but under ad_source_request and without touching the
     * session id.
     */
    public static void report(AdResult result, int code, String message) {
        result.setErrorCode(code);
        result.setErrorMsg(message);
        track("ad_source_request", result);
    }

    public static void reportPrepare(AdTrackInfo info) {
        TrackManager.getInstance().track("M_prepare", toJson(info));
    }

    public static void reportGet(AdTrackInfo info) {
        TrackManager.getInstance().track("M_get", toJson(info));
    }

    public static void reportShow(AdTrackInfo info) {
        TrackManager.getInstance().track("M_show", toJson(info));
    }

    private static void track(String event, AdResult result) {
        TrackManager.getInstance().track(event, toJson(result));
    }

    private static JSONObject toJson(Object bean) {
        try {
            // A new Gson for each call, and the string round trip yields the org.json object that
            // TrackManager takes. A null bean serializes to null, which JSONObject rejects, so an
            // empty object is tracked instead.
            return new JSONObject(new com.google.gson.Gson().toJson(bean));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }


    /** A failed SDK step (a config fetch), logged with what it was doing. */
    public static void report(ErrorReport error) {
        // Only logs a warning; nothing is sent to tracking.
        Logger2.warn(LOG_TAG, error.action + "失败：" + error.errorMessage);
    }

    /**
     * Passes properties built by the caller straight to TrackManager, with no serialization step.
     */
    public static void report(String event, JSONObject properties) {
        TrackManager.getInstance().track(event, properties);
    }
}
