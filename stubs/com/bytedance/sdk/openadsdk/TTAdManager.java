// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served here): only the
// members the app calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getPluginVersion() {
        return "stand-in";
    }

    /** The token a server-to-server bid request carries: it names the slot it was made for. */
    public String getBiddingToken(AdSlot slot, boolean isSplash, int adType) {
        return "csj-token-" + slot.getCodeId() + "-" + adType;
    }
}
