/*
 * A singleton holding the application context: init starts MMKV with it, and setupCache, clear,
 * remove and putLong all act on the shared store that PreferenceStore opens. The per-game stores
 * and the stores by id come from companion functions that need no instance.
 */
package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * The app's key-value stores: the shared one ([store], also reached through [getInstance]), one
 * per game ([gameStore]) and one per game app ([gameAppStore]), and stores by plain id ([getMmkv]).
 */
class MmkvStore private constructor(private val context: Context) {

    fun init() {
        MMKV.initialize(context)
    }

    /** Makes sure the shared store is open before the SDK's cache users read it. */
    fun setupCache() {
        store(context)
    }

    fun clear() {
        store(context).edit().clear().apply()
    }

    fun remove(key: String) {
        store(context).edit().remove(key).apply()
    }

    fun putLong(key: String, value: Long) {
        store(context).edit().putLong(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: MmkvStore? = null

        @JvmStatic
        fun getInstance(context: Context): MmkvStore {
            return instance ?: synchronized(this) {
                // Checked again under the lock so two first callers build only one instance; the
                // application context is stored, not the caller's.
                instance ?: MmkvStore(context.applicationContext).also { instance = it }
            }
        }

        @JvmStatic
        fun store(context: Context): MMKV = PreferenceStore.openStore(context)

        @JvmStatic
        fun gameStore(context: Context, gameAppId: String): MMKV = PreferenceStore.openGameStore(context, gameAppId)

        @JvmStatic
        fun gameAppStore(context: Context, gameAppId: String): MMKV =
            PreferenceStore.openGameStore(context, gameAppId, "gameAppMMKV")

        /**
         * Opens by id without initialising MMKV, so init or another opener must have run first.
         */
        @JvmStatic
        fun getMmkv(id: String): MMKV = MMKV.mmkvWithID(id)
    }
}
