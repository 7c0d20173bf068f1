/*
 * Reads the MMKV config store. The package-visible names let other classes in the package use the
 * same store and version key.
 */
package unnamed;

/** The kept key-value config: its version and its values as strings (null when unset). */
public final class ConfigHelper2 {
    static final String STORE_ID = "ID_KV_CONFIG";
    static final String KEY_VERSION = "config_version";

    private ConfigHelper2() {
    }

    public static int getVersion() {
        // 0 when no version was ever stored.
        return KvStore.get(STORE_ID).decodeInt(KEY_VERSION, 0);
    }

    public static String getString(String key) {
        return KvStore.get(STORE_ID).decodeString(key, null);
    }
}
