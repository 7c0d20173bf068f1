// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served here): only the members the app
// calls. A load answers from the request (see standin.AdNetworkStandIn); nothing is paid.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    private final Map<String, String> custExt;
    private final int width;
    private final int height;

    private RequestParameters(Builder builder) {
        custExt = new HashMap<>(builder.custExt);
        width = builder.width;
        height = builder.height;
    }

    public Map<String, String> getCustExt() {
        return custExt;
    }

    public static class Builder {
        private final Map<String, String> custExt = new HashMap<>();
        private int width;
        private int height;

        public Builder addCustExt(String key, String value) {
            custExt.put(key, value);
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
