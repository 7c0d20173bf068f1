// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served here): only the members the app
// calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    private RequestParameters() {
    }

    public static class Builder {
        /**
         * The setters ignore their arguments in this stub, while the Baidu SDK's builder keeps
         * them for the ad request.
         */
        public Builder addCustExt(String key, String value) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
