// Stand-in for the Sigmob ad SDK (com.sigmob, not served here): only the members the app calls.
// A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
// j is the SDK's (obfuscated) base of its full-screen ads.
package com.sigmob.sdk.base;

public abstract class j {
    public abstract boolean isReady();
}
