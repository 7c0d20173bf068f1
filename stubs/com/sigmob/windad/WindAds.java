// Stand-in for the Sigmob ad SDK (com.sigmob, not served here): only the members the app calls.
// A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.sigmob.windad;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    public static String getVersion() {
        return "stand-in";
    }

    /** The token a server-to-server bid request carries for this device. */
    public String getSDKToken() {
        return "sigmob-sdk-token";
    }
}
