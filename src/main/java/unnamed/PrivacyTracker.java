/*
 * Reports privacy dialog events: each method builds a small JSON payload of page, button or detail
 * codes and sends it under a fixed event name. The nested interfaces hold the numeric and string
 * codes callers pass in.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyTracker {

    /**
     * Adds product_category only when the SDK config has a non-empty privacy category, so the
     * payload may carry page_type alone.
     */
    public static void reportPrivacyPopup(int page) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("page_type", page);
            if (!TextUtils.isEmpty(SceneAdSdk.getConfig().getPrivacyCategory())) {
                jo.put("product_category", SceneAdSdk.getConfig().getPrivacyCategory());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        S2sTimeoutReporter.report("privacy_pop", jo);
    }

    /**
     * Reports under privacy_button_click with the button code first, then the page code.
     */
    public static void reportPrivacyButtonClick(int pageType, int buttonType) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("button_type", buttonType);
            jo.put("page_type", pageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        S2sTimeoutReporter.report("privacy_button_click", jo);
    }

    /**
     * Reports under privacy_detail_click; detail codes are the DetailType values.
     */
    public static void reportPrivacyDetailClick(int pageType, int detailType) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("detail_type", detailType);
            jo.put("page_type", pageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        S2sTimeoutReporter.report("privacy_detail_click", jo);
    }

    /**
     * Page codes 1 to 6 passed as page_type.
     */
    public static interface PageType {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
    }

    public static interface ButtonType {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
    }

    public static interface DetailType {
        int ONE = 1;
        int TWO = 2;
    }

    /**
     * String event names kept alongside the numeric codes.
     */
    public static interface IpEvent {

        String IP_START = "IPStart";
        String IP_CLICK = "IPClick";

    }

    public static interface PrivacyStringCodes {

        String ONE = "1";
        String TWO = "2";
        String THREE = "3";
        String FOUR = "4";

    }
}
