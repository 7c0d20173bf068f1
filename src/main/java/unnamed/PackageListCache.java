/*
 * Static get and set pairs over one MMKV store named by ATTRIBUTION_CACHE_ID. It holds a
 * blocked-package string, two box-id strings each with its save time in epoch milliseconds, and a
 * timeout for the second box id. Getters return "" or 0 when nothing is stored, so a time of 0
 * means the value was never saved.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class PackageListCache {
    private static final String KEY_BLACK_PKG = "key_black_pkg";


    private static final String ATTRIBUTION_CACHE_ID = "cache_attribution";

    private static final String KEY_SHUMEI_BOXID = "key_shumei_boxid";
    private static final String KEY_SHUMEI_BOXID_TIME = "key_shumei_boxid_time";

    private static final String KEY_TONGDUN_BLACKBOX = "key_tongdun_blackbox";
    private static final String KEY_TONGDUN_BLACKBOX_TIME = "key_tongdun_blackbox_time";
    private static final String KEY_TONGDUN_BLACKBOX_TIMEOUT = "key_tongdun_blackbox_timeout";

    /**
     * Fetched again on every access, so each get or set goes through MmkvStore.
     */
    public static MMKV getCacheStore() {
        return MmkvStore.getMmkv(ATTRIBUTION_CACHE_ID);
    }



    public static void setBlackPkg(String pkg){
        getCacheStore().encode(KEY_BLACK_PKG, pkg);
    }
    public static String getBlackPkg(){
        return getCacheStore().getString(KEY_BLACK_PKG, "");
    }
    /**
     * Stores the id and then the current time as two separate writes, which lets callers judge how
     * old the id is.
     */
    public static void setShumeiBoxId(String boxId) {
        getCacheStore().encode(KEY_SHUMEI_BOXID, boxId);
        getCacheStore().encode(KEY_SHUMEI_BOXID_TIME, System.currentTimeMillis());
    }

    public static String getShumeiBoxId() {
        return getCacheStore().getString(KEY_SHUMEI_BOXID, "");
    }

    public static long getShumeiBoxIdTime(){
        return getCacheStore().getLong(KEY_SHUMEI_BOXID_TIME, 0L);
    }

    public static void setTongdunBlackbox(String tongdunBlackbox){
        getCacheStore().encode(KEY_TONGDUN_BLACKBOX, tongdunBlackbox);
        getCacheStore().encode(KEY_TONGDUN_BLACKBOX_TIME, System.currentTimeMillis());
    }

    public static String getTongdunBlackbox(){
        return getCacheStore().getString(KEY_TONGDUN_BLACKBOX, "");
    }

    public static long getTongdunBlackboxTime(){
        return getCacheStore().getLong(KEY_TONGDUN_BLACKBOX_TIME, 0L);
    }

    /**
     * Stored apart from the blackbox value; setTongdunBlackbox neither reads nor changes it.
     */
    public static void setTongdunBlackboxTimeout(long timeout){
        getCacheStore().encode(KEY_TONGDUN_BLACKBOX_TIMEOUT, timeout);
    }

    public static long getTongdunBlackboxTimeout() {
        return getCacheStore().getLong(KEY_TONGDUN_BLACKBOX_TIMEOUT, 0L);
    }
}
