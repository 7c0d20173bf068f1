/*
 * Defines string keys for risk-control values such as tactics, level, score, black and white
 * lists, reward-video counts, device checks and SDK version. Each constant's value is its own name
 * in lower case, so changing a value changes the key that any lookup using it will match.
 */
package unnamed

object RiskControlKeys {
    const val RISK_CONTROL_AD: String = "risk_control_ad"
    const val CONTROL_TACTICS_ID: String = "control_tactics_id"
    const val CONTROL_LEVEL: String = "control_level"
    const val CONTROL_SCORE: String = "control_score"
    // BlackListKey
    const val BLACKLIST: String = "blacklist"
    // WhiteListKey
    const val WHITELIST: String = "whitelist"
    //激励视频上限次数
    const val REWARD_VIDEO_LIMIT_COUNT: String = "reward_video_limit_count"
    //激励视频已播放次数
    const val CURRENT_REWARD_VIDEO_COUNT: String = "current_reward_video_count"
    //设备是否插入SIM卡
    const val RISK_SIM_CARD_READY: String = "risk_sim_card_ready"
    //设备USB调试是否开启
    const val RISK_USB_DEBUG_OPEN: String = "risk_usb_debug_open"
    //设备是否有双开
    const val RISK_HAS_TWINS_APP: String = "risk_has_twins_app"

    const val RISK_SDK_VERSION_NAME: String = "risk_sdk_version_name"

}
