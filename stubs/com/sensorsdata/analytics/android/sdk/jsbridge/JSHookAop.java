// Stand-in for SensorsData (com.sensorsdata.*, not served): the hook its plugin puts after each
// WebView.loadUrl to connect the page to the analytics bridge. Nothing is tracked here.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {
    private JSHookAop() {
    }

    public static void loadUrl(View webView, String url) {
    }
}
