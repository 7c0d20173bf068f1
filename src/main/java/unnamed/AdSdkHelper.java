/*
 * A lazily created singleton built on the application context, so the static instance holds no
 * activity; the context from the first getInstance call is the one kept, and later ones are
 * ignored. The channel is set, read, and cleared to null by init.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the app channel of the ad on screen for the network's attribution of what the user
 * installs from it; init starts over once that ad's video is done.
 */
public final class AdSdkHelper {
    private static volatile AdSdkHelper instance;

    private final Context context;
    private String channel;

    private AdSdkHelper(Context context) {
        this.context = context;
    }

    public static AdSdkHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdSdkHelper.class) {
                if (instance == null) {
                    instance = new AdSdkHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void init() {
        channel = null;
    }
}
