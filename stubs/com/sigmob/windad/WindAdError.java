// Stand-in for the Sigmob ad SDK (com.sigmob, not served here): only the members the app calls.
// A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.sigmob.windad;

public class WindAdError {
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
