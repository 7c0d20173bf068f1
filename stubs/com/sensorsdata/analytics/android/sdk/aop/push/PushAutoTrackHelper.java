// Stand-in for SensorsData (com.sensorsdata.*, not served): the auto-track hook instrumented
// broadcast receivers call first. The app's own events go through EventTracker; this records nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {
    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
