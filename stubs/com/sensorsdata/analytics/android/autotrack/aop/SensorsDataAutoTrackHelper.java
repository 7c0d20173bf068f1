// Stand-in for the SensorsData SDK's click auto-track (not served): records $AppClick with the
// clicked view's type and text. Called members only.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", view.getClass().getSimpleName());
            if (view instanceof TextView) {
                properties.put("$element_content", ((TextView) view).getText().toString());
            }
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
        // Recorded with no properties in this stub; the SDK adds details of the selected tab.
        SensorsDataAPI.sharedInstance().track("$AppClick", new JSONObject());
    }
}
