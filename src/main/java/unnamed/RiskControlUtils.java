/*
 * Reads risk-control state kept in one preferences file and answers simple questions from it.
 * These are whether the feature is on, whether a position id is in the stored reward-video list,
 * and the stored black, white and limit values as JSON. Each reader falls back to a neutral
 * answer, false or an empty JSON object, instead of throwing.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The risk state the ad controller reads from "SceneAdExt_SP" (written by NetController and
 * AdPositionListFetcher): whether risk control is on, which positions are reward videos, and
 * today's reward-video count key.
 */
public final class RiskControlUtils {
    private static final String SP_NAME = "SceneAdExt_SP";

    private RiskControlUtils() {
    }

    /** On when the app's SDK params enable the aid risk management. */
    public static boolean isRiskControlEnabled() {
        YGSdkParams params = SceneAdSdk.getConfig();
        // A missing config counts as off.
        return params != null && params.isEnableAidRiskManagement();
    }

    /** The count of reward videos shown is kept a day: the key carries today's date. */
    public static String getRewardVideoCountKey() {
        // Formatted in the device's default time zone. The key changes at local midnight, so the
        // previous day's count is simply no longer read.
        return "ext_reward_video_count_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Whether the backend listed the position as a reward-video position. */
    public static boolean isRewardVideoPositionId(String positionId) {
        String array = new PrefsStore(ContextHolder.getApplication(), SP_NAME).getString("ext_reward_video_ad_position_array");
        try {
            // A missing or empty stored value is read as an empty array, so the method returns
            // false. A malformed value also ends in the catch and returns false.
            JSONArray positions = new JSONArray(array == null || array.isEmpty() ? "[]" : array);
            for (int i = 0; i < positions.length(); i++) {
                // String.valueOf lets numeric entries match too: a stored number 123 equals the id
                // "123".
                if (String.valueOf(positions.opt(i)).equals(positionId)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /** The stored risk answer as JSON (black and white list, reward-video limit). */
    public static String getRiskControlResult(Context context) {
        PrefsStore prefs = new PrefsStore(context, SP_NAME);
        try {
            // The three values come from the same preferences file and are rebuilt into a fresh
            // JSON string on every call.
            return new JSONObject().put("isBlack", prefs.getBoolean("ext_black"))
                    .put("isWhite", prefs.getBoolean("ext_white"))
                    .put("rewardVideoLimitCount", prefs.getInt("ext_reward_video_limit_count")).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
