// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served here): only the
// members the app calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
