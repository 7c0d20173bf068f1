/*
 * Builds one JSON body from the risk signals passed in and posts it through NetRequest to the
 * assist service at PATH. Success goes to the optional listener. Errors only reach the log, so the
 * caller never hears of a failed report.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Reports the device's risk signals to the backend (beside NetController's IP update): SIM card,
 * USB debugging, twin apps, whether the gyroscope moved while a reward video played.
 */
public class RiskReportRequest {
    static final String PATH = "/extra/riskReport";
    private final Context context;

    public RiskReportRequest(Context context) {
        this.context = context;
    }

    /** Null values are left out of the report; a failure is only logged. */
    public void report(boolean simCardReady, String ipAddress, boolean usbDebugOpen, boolean gyroscopeChanged,
                       boolean hasTwinsApp, boolean fromAd, String sdkVersionName,
                       Response2.ResponseListener<JSONObject> listener) {
        JSONObject body = new JSONObject();
        try {
            // org.json's put with a null value removes the key, which is how a null ip or version
            // name drops out of the body.
            body.put(RiskControlKeys.RISK_SIM_CARD_READY, simCardReady)
                    .put("ip", ipAddress)
                    .put(RiskControlKeys.RISK_USB_DEBUG_OPEN, usbDebugOpen)
                    .put("risk_gyroscope_changed", gyroscopeChanged)
                    .put(RiskControlKeys.RISK_HAS_TWINS_APP, hasTwinsApp)
                    .put("from_ad", fromAd)
                    .put(RiskControlKeys.RISK_SDK_VERSION_NAME, sdkVersionName);
        } catch (Exception ignored) {
        }
        // The host is read from IdUtils on each call, not when the object is built.
        NetRequest.builder(context)
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseHost(), "commerce_adp_assist_service", PATH))
                .setRequestObject(body)
                .setSuccessListener(response -> {
                    // The listener is optional, and null skips the callback.
                    if (listener != null) listener.onResponse(response);
                })
                .setErrorListener(error -> Logger2.log("ext", "risk report fail " + error.getMessage()))
                .build()
                .request();
    }
}
