/*
 * Holds a game request made of an app id, an app name and an optional detail record built from
 * JSON. GameDetail.fromJson reads each key with org.json opt lookups that have fallbacks, and
 * builds the ad-position list through AdPositionMapping.fromJson, so missing keys give defaults
 * rather than exceptions. createRequest leaves the detail null, and the mutable gameDetail
 * property can be set later. createTestRequest fills a detail from the given id, name and URL.
 * getIpuCount and the inline flags derive their values from the detail.
 */
package unnamed

import org.json.JSONObject

data class GameRequest(
    val gameAppId: String,
    val gameAppName: String,
    var gameDetail: GameDetail? = null
) {
    /**
     * 游戏详情数据类
     */
    data class GameDetail(
        val productId: Int = -1,
        val prdId: String = "",
        val adPositionResponseList: List<AdPositionMapping> = emptyList(),
        val arpuFloatingPoint: Double,
        val embeddedGameUrl: String = "",
        val encryptionKey: String = "",
        val productIcon: String = "",
        val productName: String = "",
        val packageName: String = "",
        val score: Double = 0.0,
        val simpleDesc: String = "",
        val preloadAdId: String = "",
        val inlineIsInside: Int = 0,
        val innerChannel: Int = 0,
        val proxyTag: Boolean = false,
        val monitorFlag: Boolean = false,
        val packageSize: Int = 0,
        val ipuCount: Int = 2,
        val showWithdrawDebateUpgradeWindows: Boolean = false
    ) {
        /**
         * True only when inlineIsInside is exactly 1; the default 0 and any other value count as
         * false.
         */
        val isInlineIsInside: Boolean get() = inlineIsInside == 1
        /**
         * Needs both the inline flag and innerChannel 2. For example, inlineIsInside 1 with
         * innerChannel 2 gives true, while inlineIsInside 0 gives false whatever the channel is.
         */
        val isInlineChannelTwo: Boolean get() = isInlineIsInside && innerChannel == 2
        /**
         * Same check as above but for innerChannel 1, so at most one of the two channel flags can
         * be true.
         */
        val isInlineChannelOne: Boolean get() = isInlineIsInside && innerChannel == 1

        companion object {
            /**
             * 从JSON对象转换为GameDetail - 使用防御性编程
             */
            fun fromJson(jsonObject: JSONObject?): GameDetail? {
                // A null object yields null rather than a detail filled with defaults, so callers
                // must handle a missing detail.
                if (jsonObject == null) return null

                // Fallbacks mostly match the constructor defaults (productId -1, ipuCount 2).
                // arpuFloatingPoint has no constructor default, so 0.5 is used here. preloadAdId
                // is checked with isNull first, so a missing key and an explicit JSON null both
                // give an empty string.
                return GameDetail(
                    prdId = jsonObject.optString("prdId", ""),
                    productId = jsonObject.optInt("productId", -1),
                    adPositionResponseList = jsonObject.optJSONArray("adPositionResponseList")?.run {
                        // A missing or non-array key reaches the outer elvis and gives emptyList.
                        // An empty array also returns emptyList, so a mutable list is allocated
                        // only for a non-empty array.
                        if (length() > 0) {
                            mutableListOf<AdPositionMapping>().apply {
                                for (i in 0 until length()) {
                                    // An element that is not a JSON object makes optJSONObject
                                    // return null, and fromJson then returns null, so that element
                                    // is skipped. The resulting list can therefore be shorter than
                                    // the array.
                                    AdPositionMapping.fromJson(optJSONObject(i))?.let { item ->
                                        add(item)
                                    }
                                }
                            }
                        } else emptyList()
                    } ?: emptyList(),
                    arpuFloatingPoint = jsonObject.optDouble("arpuFloatingPoint", 0.5),
                    embeddedGameUrl = jsonObject.optString("embeddedGameUrl", ""),
                    encryptionKey = jsonObject.optString("encryptionKey", ""),
                    productIcon = jsonObject.optString("productIcon", ""),
                    productName = jsonObject.optString("productName", ""),
                    packageName = jsonObject.optString("packageName", ""),
                    score = jsonObject.optDouble("score", 0.0),
                    simpleDesc = jsonObject.optString("simpleDesc", ""),
                    preloadAdId = if (!jsonObject.isNull("preloadAdId")) jsonObject.optString("preloadAdId", "") else "",
                    inlineIsInside = jsonObject.optInt("inlineIsInside", 0),
                    innerChannel = jsonObject.optInt("innerChannel", 0),
                    proxyTag = jsonObject.optBoolean("proxyTag", false),
                    monitorFlag = jsonObject.optBoolean("monitorFlag", false),
                    packageSize = jsonObject.optInt("packageSize", 0),
                    ipuCount = jsonObject.optInt("ipuCount", 2),
                    showWithdrawDebateUpgradeWindows = jsonObject.optBoolean("showWithdrawDebateUpgradeWindows", false)
                )
            }
        }
    }

    /**
     * 广告位映射数据类
     */
    data class AdPositionMapping(
        val cpPosition: String,
        val wzPosition: String
    ) {
        companion object {
            /**
             * 从JSON对象转换为AdPositionMapping - 使用防御性编程
             */
            fun fromJson(jsonObject: JSONObject?): AdPositionMapping? {
                // Returning null here is what lets the GameDetail list builder drop the entry.
                if (jsonObject == null) return null

                // Missing position keys become empty strings, so any non-null object always
                // produces a mapping.
                return AdPositionMapping(
                    cpPosition = jsonObject.optString("cpPosition", ""),
                    wzPosition = jsonObject.optString("wzPosition", "")
                )
            }
        }
    }

    /**
     * 获取ipuCount的便捷方法
     */
    fun getIpuCount(): Int {
        // Falls back to 2 when no detail is set, the same value as the GameDetail default and the
        // fromJson fallback.
        return this.gameDetail?.ipuCount ?: 2
    }

    companion object {
        /**
         * 创建游戏请求对象
         */
        fun createRequest(
            gameAppId: String,
            gameAppName: String
        ): GameRequest {
            return GameRequest(
                gameAppId = gameAppId,
                gameAppName = gameAppName,
                gameDetail = null  // 使用null作为默认值
            )
        }

        /**
         * 创建测试请求对象
         */
        fun createTestRequest(
            gameAppId: String,
            gameAppName: String,
            gameUrl: String
        ): GameRequest {
            // prdId reuses the app id. Fields not listed here, such as the ad positions, the
            // encryption key and the inline flags, keep their constructor defaults.
            return GameRequest(
                gameAppId = gameAppId,
                gameAppName = gameAppName,
                gameDetail = GameDetail(
                    prdId = gameAppId,
                    productId = -1,
                    productName = gameAppName,
                    simpleDesc = "测试小游戏",
                    score = 5.0,
                    arpuFloatingPoint = 0.1,
                    // 设置当前测试 URL
                    embeddedGameUrl = gameUrl
                )
            )
        }
    }
}
