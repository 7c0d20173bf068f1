/*
 * Builds MMKV namespace strings and fetches the instances from MmkvProvider. A plain store uses
 * "<id>_" and a game store uses "<id>_<gameAppId>". An empty gameAppId therefore yields the same
 * namespace as openStore.
 */
package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * 统一偏好存储管理
 * 封装 MMKV 的创建与获取
 */
object PreferenceStore {

    /**
     * 打开或获取 MMKV 实例
     */
    fun openStore(context: Context, id: String = "defaultMMKV"): MMKV {
        val namespace = "${id}_"
        return MmkvProvider.getMmkv(context, namespace)
    }

    /**
     * 获取指定游戏的 MMKV 实例
     */
    fun openGameStore(context: Context, gameAppId: String, id: String = "defaultMMKV"): MMKV {
        val namespace = "${id}_${gameAppId}"
        return MmkvProvider.getMmkv(context, namespace)
    }
}
