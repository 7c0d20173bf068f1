/*
 * Gathers shared string key constants in one object so every caller uses the same spelling. The
 * values mix upper-snake, lower-snake and camelCase forms, so each must be copied exactly.
 * Changing a value means lookups under the new string miss entries written under the old one.
 */
package unnamed

/**
 * @ClassName:      PrefKeys
 * @Description:     集中管理的 key 常量
 */
object PrefKeys {
    const val LUWAN_GAME_ACTIVITY_CHANNEL_KEY = "KEY_LUWAN_GAME_ACTIVITY_CHANNEL"
    const val CASH_BACK_RED_PACKET_IPU_KEY = "KEY_CASH_BACK_RED_PACKET_IPU"
    const val EXPANSION_INSIDE_GAME_STATUS_KEY = "KEY_EXPANSION_INSIDE_GAME_STATUS"
    /**
     * The total and per-day show counts use separate keys, so each count is kept apart from the
     * other.
     */
    const val CASH_BACK_RED_PACKET_TOTAL_SHOW_COUNT_KEY = "KEY_CASH_BACK_RED_PACKET_TOTAL_SHOW_COUNT"
    const val CASH_BACK_RED_PACKET_DAY_SHOW_COUNT_KEY = "KEY_CASH_BACK_RED_PACKET_DAY_SHOW_COUNT"
    const val TABLE_BRIDGE_KEY = "table_bridge"
    const val PRIVACY_AGREE_KEY = "KEY_OF_PRIVACY_AGREE"
    const val NATURE_USER_KEY = "KEY_NATURE_USER"
    const val ORIGIN_CHANNEL_KEY = "KEY_ORIGIN_CHANNEL"
    const val SPLASH_PERMISSION_KEY = "splash_permission"
    const val DEVICE_ID_KEY = "key_device_id"
    const val IMEI_KEY = "key_imei"
    const val OAID_KEY = "key_oaid"
    const val FIRST_OPEN_APP_TIME_KEY = "firstOpenAppTime"
    const val LAST_ONLINE_DATE_TIME_KEY = "lastOnlineDateTime"
    const val ONLINE_TIME_KEY = "onlineTime"
    const val H5_VERSION_KEY = "h5_version"
    const val NEED_SUP_APPSTART_EVENT_KEY = "need_sup_appstart_event"
    const val IS_ALIPAY_BIND_KEY = "is_alipay_bind"
    const val IS_WECHAT_BIND_KEY = "is_wechat_bind"
    const val LOAD_FIRST_VIDEO_ECPM_KEY = "load_first_video_ecpm"
    const val LOAD_FIRST_VIDEO_ECPM_4_WZ_KEY = "load_first_video_ecpm_4_wz"
    const val EMBED_APP_ID_KEY = "embed_app_id"
    const val EMBED_APP_NAME_KEY = "embed_app_name"
    const val OUTSIDE_IS_SHOW_GUIDE_ON_B_KEY = "KEY_OUTSIDE_IS_SHOW_GUIDE_ON_B"
    /**
     * This differs from EMBED_APP_ID_KEY ("embed_app_id"), so the two constants name separate
     * entries.
     */
    const val EMBED_APP_ID_CAMEL_KEY = "embedAppId"
    const val GAME_LAUNCH_NUMBER_KEY = "KEY_GAME_LAUNCH_NUMBER"
    const val GAME_APP_START_NUMBER_KEY = "KEY_GAME_APP_START_NUMBER"
    const val EXPANSION_INSIDE_GAME_IPU_KEY = "KEY_EXPANSION_INSIDE_GAME_IPU"
    /**
     * Same string as EXPANSION_INSIDE_GAME_STATUS_KEY, so both names read and write one entry.
     */
    const val EXPANSION_INSIDE_GAME_STATUS_SECONDARY_KEY = "KEY_EXPANSION_INSIDE_GAME_STATUS"
}
