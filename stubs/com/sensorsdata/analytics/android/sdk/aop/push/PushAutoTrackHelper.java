// Stand-in for the SensorsData SDK's push auto-track hook (not served): pushes are not tracked here.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.Context;
import android.content.Intent;

public final class PushAutoTrackHelper {
    private PushAutoTrackHelper() {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }
}
