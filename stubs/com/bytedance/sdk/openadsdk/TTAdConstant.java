// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served here): only the
// members the app calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
