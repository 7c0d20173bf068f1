package unnamed

import org.json.JSONObject

/**
 * 现金红包信息
 * demolitionStatus 拆红包状态
 * receiveStatus    领取红包状态
 * showReceiveRedBag    是否显示领取红包
 * showRedBagWindow    是否显示红包窗口
 * ecpm     ecpm
 */
data class CashBackInfo(
    val demolitionStatus: Int = 1,
    val receiveStatus: Int = 1,
    val showReceiveRedBag: Boolean = false,
    val showRedBagWindow: Boolean = false,
    val ecpm: Float = 0f,
) {

    /**
     * Status 2 means demolished; the default 1, also used when the key is missing, reads as not
     * demolished.
     */
    fun isDemolished(): Boolean {
        return demolitionStatus == 2
    }

    fun isReceived(): Boolean {
        return receiveStatus == 2
    }

    override fun toString(): String {
        return "CashBackRedPacketBean(demolitionStatus=" + demolitionStatus + ", receiveStatus=" + receiveStatus +
            ", showReceiveRedBag=" + showReceiveRedBag + ", showRedBagWindow=" + showRedBagWindow +
            ", ecpm=" + ecpm + ")"
    }

    companion object {

        /**
         * Returns null only for a null object; each missing key falls back to the constructor
         * default, so an empty object yields all defaults.
         */
        fun fromJson(json: JSONObject?): CashBackInfo? {
            if (null == json) {
                return null
            }
            val demolitionStatus = json.optInt("demolitionStatus", 1)
            val receiveStatus = json.optInt("receiveStatus", 1)
            val showReceiveRedBag = json.optBoolean("showReceiveRedBag", false)
            val showRedBagWindow = json.optBoolean("showRedBagWindow", false)
            val ecpm = json.optDouble("ecpm", 0.0).toFloat()

            return CashBackInfo(demolitionStatus, receiveStatus, showReceiveRedBag, showRedBagWindow, ecpm)
                .apply { taskRewardsNumber = json.optInt("taskRewardsNumber", 0) }
        }
    }

    /** The reward amount the campaign's task pays, as the backend sends it. */
    var taskRewardsNumber: Int = 0

    /** The claim entry floats over the game. */
    val isFloat: Boolean get() = showReceiveRedBag

    /** The red-packet window pops up. */
    val isBall: Boolean get() = showRedBagWindow

    /** Both statuses are ones the campaign knows (1 not yet, 2 done). */
    fun isDataOk(): Boolean = demolitionStatus in 1..2 && receiveStatus in 1..2

    /** The floating entry is to be shown. */
    fun isYM(): Boolean = showReceiveRedBag
}
