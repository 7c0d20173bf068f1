// Stand-in for the shuzilm device-id SDK (cn.shuzilm.core, not served; a native device SDK): a
// plain stand-in. Before init it answers an all-zero id (the SDK's failure answer); after init, an
// id stable for this device, made from its Android id and the app key.
package cn.shuzilm.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Main {
    public static final Map<String, String> config = new ConcurrentHashMap<>();
    private static volatile String appKey;

    private Main() {
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    @SuppressLint("HardwareIds")
    public static void getQueryID(Context context, String channel, String message, int option, Listener listener) {
        String id = "0000000000000000";
        if (appKey != null && context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = UUID.nameUUIDFromBytes((androidId + appKey).getBytes()).toString().replace("-", "");
        }
        listener.handler(id);
    }
}
