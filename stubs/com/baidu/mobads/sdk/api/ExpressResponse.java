// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served here): only the members the app
// calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public class ExpressResponse {
    /** The app tells the network its ad won a bid (the stand-in settles nothing). */
    public void biddingSuccess(String ecpm, HashMap<String, Object> params) {
    }

    /** The app tells the network its ad lost a bid. */
    public void biddingFail(String reason, HashMap<String, Object> params) {
    }
}
