// Stand-in for the SensorsData SDK's WebView hook (not served): it adds no JS bridge here.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public final class JSHookAop {
    private JSHookAop() {
    }

    public static void loadUrl(View webView, String url) {
    }
}
