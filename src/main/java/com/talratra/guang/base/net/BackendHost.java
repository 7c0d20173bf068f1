/*
 * Swaps the scheme and host of a URL for the configured base, keeping everything from the host's
 * end onward.
 */
package com.talratra.guang.base.net;

import android.text.TextUtils;

/**
 * The one host setting: when the system property "backend.url" holds a base URL, every backend
 * request goes there, keeping its own path and query; unset, the host the code names is used.
 */
public final class BackendHost {
    public static final String SETTING = "backend.url";

    private BackendHost() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty(SETTING);
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        int query = url.indexOf('?', scheme + 3);
        int cut = path < 0 ? query : (query < 0 ? path : Math.min(path, query));
        String rest = cut < 0 ? "" : url.substring(cut);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + rest;
    }
}
