/*
 * Calls MMKV.initialize with the application context on the first request, sets the flag, then
 * opens the store named by id.
 */
package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV

/** Opens MMKV stores by id, initialising MMKV on first use. */
object MmkvProvider {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun getMmkv(context: Context, id: String): MMKV {
        if (!initialized) {
            MMKV.initialize(context.applicationContext)
            initialized = true
        }
        return MMKV.mmkvWithID(id)
    }
}
