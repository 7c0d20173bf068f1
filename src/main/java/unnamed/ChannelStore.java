/*
 * Keeps one process-wide instance that writes and reads the channel under KEY_CHANNEL in the MMKV
 * store.
 */
package unnamed;

import android.content.Context;

/** The activity channel the app set, kept across runs. */
public final class ChannelStore {
    static final String KEY_CHANNEL = "sdk_activity_channel";
    private static ChannelStore instance;

    private final Context context;

    private ChannelStore(Context context) {
        // Only the application context is kept, so the static instance holds on to no activity.
        // The first caller's context is the one kept.
        this.context = context.getApplicationContext();
    }

    public static synchronized ChannelStore getInstance(Context context) {
        if (instance == null) instance = new ChannelStore(context);
        return instance;
    }

    public void saveChannel(String channel) {
        MmkvStore.store(context).encode(KEY_CHANNEL, channel);
    }

    public String getChannel() {
        // Returns null when no channel has ever been saved.
        return MmkvStore.store(context).decodeString(KEY_CHANNEL, null);
    }
}
