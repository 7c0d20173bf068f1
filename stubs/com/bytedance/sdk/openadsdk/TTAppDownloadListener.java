// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served here): only the
// members the app calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
// The stand-in's ads download nothing, so this listener is never called.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
