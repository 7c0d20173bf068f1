/*
 * Writes one package name per name-and-icon key into a named MMKV store; a later save with the
 * same key overwrites it, and nothing is saved when either argument is null.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/** Remembers the apps downloaded from the CPL page (name/icon key to package), for their later launch. */
public final class MiniProgramCache {
    private static final String STORE_ID = "cpl_downloaded_apps";

    private MiniProgramCache() {
    }

    public static void save(String appNameAndIcon, String packageName) {
        if (appNameAndIcon == null || packageName == null) {
            return;
        }
        MMKV.mmkvWithID(STORE_ID).encode(appNameAndIcon, packageName);
    }
}
