/*
 * Persists app-wide and per-game settings and counters under fixed string keys. Global values go
 * to MmkvStore.store, and per-game values go to MmkvStore.gameStore keyed by gameAppId. The one
 * outside-guide flag uses gameAppStore instead. Unset values come back as defaults: most boolean
 * flags return true, attribution returns false, ints and longs return 0 and strings return "".
 * Counters are read and then written back with the value plus one. The cash-back show tracking
 * keeps a per-day record next to a running total.
 */
package unnamed

import com.blankj.utilcode.util.TimeUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

internal object ConfigManager {
    fun setFirstOpenAppTime(time: Long) {
        MmkvStore.store(GameBusinessSdk.instance.application).putLong("firstOpenAppTime", time)
    }

    fun getFirstOpenAppTime(): Long {
        // Returns 0 until setFirstOpenAppTime has stored a value.
        return MmkvStore.store(GameBusinessSdk.instance.application).getLong("firstOpenAppTime", 0)
    }

    fun setLastOnlineDateTime(time: Long) {
        MmkvStore.store(GameBusinessSdk.instance.application).putLong("lastOnlineDateTime", time)
    }

    fun readLastOnlineDateTime(): Long {
        // Returns 0 when no online date-time has been written.
        return MmkvStore.store(GameBusinessSdk.instance.application).getLong("lastOnlineDateTime", 0)
    }

    fun setOnlineTime(time: Long) {
        MmkvStore.store(GameBusinessSdk.instance.application).putLong("onlineTime", time)
    }

    fun readOnlineTime(): Long {
        return MmkvStore.store(GameBusinessSdk.instance.application).getLong("onlineTime", 0)
    }

    fun setBooleanByKey(key: String, value: Boolean) {
        MmkvStore.store(GameBusinessSdk.instance.application).putBoolean(key, value)
    }

    fun getBooleanByKey(key: String):Boolean {
        // The default is true, so a flag that was never written reads as on; callers must store
        // false to turn it off.
        val value = MmkvStore.store(GameBusinessSdk.instance.application).getBoolean(key, true);
        return value;
    }

    fun setIntByKey(key: String, value: Int) {
        MmkvStore.store(GameBusinessSdk.instance.application).putInt(key, value);
    }

    fun getIntByKey(key: String): Int {
        // An unset key reads as 0.
        return MmkvStore.store(GameBusinessSdk.instance.application).getInt(key, 0);
    }

    fun setLoadFirstVideoEcpm(value: Boolean, gameAppId: String) {
        // Stored per game, so each gameAppId keeps its own flag.
        MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId).putBoolean("load_first_video_ecpm", value);
    }

    fun isLoadFirstVideoEcpm(gameAppId: String): Boolean {
        // Reads true until setLoadFirstVideoEcpm(false, id) runs for that same game.
        return MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId).getBoolean("load_first_video_ecpm", true);
    }

    fun setLoadFirstVideoEcpmWz(value: Boolean) {
        // Unlike the per-game variant above, this flag is global and shared by every game.
        MmkvStore.store(GameBusinessSdk.instance.application).putBoolean("load_first_video_ecpm_4_wz", value);
    }

    fun isLoadFirstVideoEcpmWz(): Boolean {
        return MmkvStore.store(GameBusinessSdk.instance.application).getBoolean("load_first_video_ecpm_4_wz", true);
    }

    fun setOutsideGuideOnB(value: Boolean, gameAppId: String) {
        // Written through gameAppStore, not gameStore, so isOutsideGuideOnB must read through the
        // same store.
        MmkvStore.gameAppStore(GameBusinessSdk.instance.application, gameAppId).putBoolean("KEY_OUTSIDE_IS_SHOW_GUIDE_ON_B", value);
    }

    fun isOutsideGuideOnB(gameAppId: String): Boolean {
        return MmkvStore.gameAppStore(GameBusinessSdk.instance.application, gameAppId).getBoolean("KEY_OUTSIDE_IS_SHOW_GUIDE_ON_B", true);
    }

    fun setNeedSupAppStartEvent(value: Boolean) {
        MmkvStore.store(GameBusinessSdk.instance.application).putBoolean("need_sup_appstart_event", value);
    }

    fun isNeedSupAppStartEvent(): Boolean {
        // Reads true until it is explicitly set to false.
        return MmkvStore.store(GameBusinessSdk.instance.application).getBoolean("need_sup_appstart_event", true);
    }

    // 保存传入的游戏活动渠道
    fun saveLuWanGameActivityChannel(gameAppId: String) {
        // Records the channel as it is at call time; isChannelChanged later compares the current
        // channel against this snapshot.
        val nowChannel = GameBusinessSdk.instance.getActivityChannel()
        MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId).putString("KEY_LUWAN_GAME_ACTIVITY_CHANNEL", nowChannel)
    }

    // 判断传入的游戏活动渠道是否被改变
    fun isChannelChanged(gameAppId: String): Boolean {
        val nowChannel = GameBusinessSdk.instance.getActivityChannel()
        // Until saveLuWanGameActivityChannel has run for this game, the stored value is the ""
        // default, so any non-empty current channel reads as changed.
        val channel = MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId).getString("KEY_LUWAN_GAME_ACTIVITY_CHANNEL", "")
        return channel != nowChannel
    }

    /**
     * 游戏启动次数
     */

    fun incrementGameLaunchNumber(gameAppId: String) {
        val store = MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId)
        // The read and the write are separate calls, and the first call for a game stores 1.
        val count = store.getInt("KEY_GAME_LAUNCH_NUMBER", 0);
        store.putInt("KEY_GAME_LAUNCH_NUMBER", count + 1);
    }

    fun getGameLaunchNumber(gameAppId: String): Int {
        return MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId).getInt("KEY_GAME_LAUNCH_NUMBER", 0);
    }

    /**
     * 游戏应用启动次数，每次调用+1
     */

    fun incrementGameAppStartNumber(gameAppId: String) {
        val store = MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId)
        // This counter uses a key separate from the launch counter, although both live in the same
        // per-game store.
        val count = store.getInt("KEY_GAME_APP_START_NUMBER", 0);
        store.putInt("KEY_GAME_APP_START_NUMBER", count + 1);
    }


    fun getGameAppStartNumber(gameAppId: String): Int {
        return MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId).getInt("KEY_GAME_APP_START_NUMBER", 0);
    }

    /**
     * 现金返还红包IPU计数+1
     */
    fun incrementCashBackRedPacketIpu() {
        val store = MmkvStore.store(GameBusinessSdk.instance.application)
        // A global counter not tied to any game, starting at 0, so the first call stores 1.
        val counter = store.getInt("KEY_CASH_BACK_RED_PACKET_IPU", 0);
        store.putInt("KEY_CASH_BACK_RED_PACKET_IPU", counter + 1);
    }

    /**
     * 获取现金返还红包IPU计数
     */
    fun getCashBackRedPacketIpu(): Int {
        val counter = MmkvStore.store(GameBusinessSdk.instance.application).getInt("KEY_CASH_BACK_RED_PACKET_IPU", 0);
        return counter
    }

    /**
     * 获取拓展活动的游戏内状态
     */
    fun getExpansionInsideGameStatus(): String {
        // A null read is turned into "", and the value becomes "finish" only after
        // markExpansionInsideGameFinished.
        return MmkvStore.store(GameBusinessSdk.instance.application).getString("KEY_EXPANSION_INSIDE_GAME_STATUS", "") ?: "";
    }

    /**
     * 标记拓展活动的游戏内状态为完成
     */
    fun markExpansionInsideGameFinished() {
        MmkvStore.store(GameBusinessSdk.instance.application).putString("KEY_EXPANSION_INSIDE_GAME_STATUS", "finish")
    }

    /**
     * 获取当天展示次数
     */
    fun getTodayShowCount(): Int {
        // The record has the form "yyyyMMdd_count". With today's date followed by "_3", the method
        // returns 3.
        val dayShowRecord: String = MmkvStore.store(GameBusinessSdk.instance.application).getString("KEY_CASH_BACK_RED_PACKET_DAY_SHOW_COUNT", "").orEmpty();
        if (dayShowRecord.isEmpty()) return 0
        val array = dayShowRecord.split("_")
        // The result is 0 when the record has fewer than two parts, belongs to another day, or has
        // a non-numeric count.
        return if (dayShowRecord.isEmpty() || array.size < 2) {
            0
        } else {
            if (array[0] == TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")) array[1].toIntOrNull() ?: 0 else 0
        }
    }

    /**
     * 每次展示记录当天展示次数
     */
    fun recordCashBackRedPacketShow() {
        val store = MmkvStore.store(GameBusinessSdk.instance.application)
        val dayShowRecord: String = store.getString("KEY_CASH_BACK_RED_PACKET_DAY_SHOW_COUNT", "").orEmpty();
        // Today is formatted from System.currentTimeMillis() with the same pattern that
        // getTodayShowCount compares against.
        var today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")
        if (dayShowRecord.isEmpty()) {
            // This is the first show ever, so the daily record starts at 1.
            store.putString("KEY_CASH_BACK_RED_PACKET_DAY_SHOW_COUNT", "${today}_1")
            val counter = store.getInt("KEY_CASH_BACK_RED_PACKET_TOTAL_SHOW_COUNT", 0);
            store.putInt("KEY_CASH_BACK_RED_PACKET_TOTAL_SHOW_COUNT", counter + 1);
        } else {
            val array = dayShowRecord.split("_")

            if (dayShowRecord.isEmpty() || array.size < 2) {
                // A malformed record is replaced, which restarts today's count at 1.
                store.putString("KEY_CASH_BACK_RED_PACKET_DAY_SHOW_COUNT", "${today}_1")
            } else {
                if (array[0] == today) {
                    // A non-numeric count is treated as 0, so the new count is 1. For example,
                    // "<today>_2" becomes "<today>_3".
                    val count = array[1].toIntOrNull() ?: 0;
                    store.putString("KEY_CASH_BACK_RED_PACKET_DAY_SHOW_COUNT", "${today}_${count + 1}")
                } else {
                    // The record belongs to an earlier day, so the daily count resets to 1.
                    store.putString("KEY_CASH_BACK_RED_PACKET_DAY_SHOW_COUNT", "${today}_1")
                }
            }
            // The running total grows on every call, whichever branch ran. Unlike the daily count,
            // it never resets.
            val counter = store.getInt("KEY_CASH_BACK_RED_PACKET_TOTAL_SHOW_COUNT", 0);
            store.putInt("KEY_CASH_BACK_RED_PACKET_TOTAL_SHOW_COUNT", counter + 1);
        }

    }

    /**
     * 获取累计展示次数
     */
    fun getCashBackRedPacketTotalShowCount(): Int {
        val counter = MmkvStore.store(GameBusinessSdk.instance.application).getInt("KEY_CASH_BACK_RED_PACKET_TOTAL_SHOW_COUNT", 0);
        return counter;
    }

    /** True until the attribution update of this game has been accepted once. */
    fun needReportAttribution(gameAppId: String): Boolean {
        return !MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId).getBoolean("KEY_ATTRIBUTION_REPORTED", false)
    }

    fun markAttributionReported(gameAppId: String) {
        // After this call, needReportAttribution returns false for this gameAppId.
        MmkvStore.gameStore(GameBusinessSdk.instance.application, gameAppId).putBoolean("KEY_ATTRIBUTION_REPORTED", true)
    }
}
