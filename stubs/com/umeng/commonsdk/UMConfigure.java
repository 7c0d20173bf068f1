// Stand-in for Umeng's SDK setup (com.umeng, not served): keeps the key and channel it is given.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static volatile String appKey;
    public static volatile String channel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
    }

    /**
     * An empty body here, while Umeng's switches the SDK's log output.
     */
    public static void setLogEnabled(boolean enabled) {
    }
}
