// Stand-in for SensorsData (com.sensorsdata.*, not served): the auto-track hooks instrumented
// click handlers call. The app's own events go through EventTracker; these hooks record nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
    }
}
