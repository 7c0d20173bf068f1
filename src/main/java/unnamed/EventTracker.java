/*
 * Analytics helper built around a table of string constants. report and EventBuilder.send both end
 * in sendEvent, which logs the payload and forwards it to AnalyticsManager.track2. EventBuilder
 * collects properties into one JSONObject through chained put calls and then sends them under a
 * single event name. trackWzEvent is a fixed shortcut that wraps any tag in a "wz_event" event.
 */
package unnamed;

import org.json.JSONObject;

public class EventTracker {
    /**
     * Each constant's name is its value in upper case, except the _ALT aliases, which reuse
     * another constant's string.
     */
    public static final String ENTER = "enter";
    public static final String SELECT_PRIVACY_CANCEL = "select_privacy_cancel";
    public static final String SELECT_PRIVACY_SURE = "select_privacy_sure";
    public static final String TOAST_PRIVACY = "toast_privacy";
    public static final String BUTTON_THAT_IT = "button_that_it";
    public static final String BUTTON_CLOSE = "button_close";
    public static final String SWITCH = "switch";
    public static final String TAB = "tab";
    public static final String NOTIFICATION_WECHAT = "notification_wechat";
    public static final String GAME_ID = "game_id";
    public static final String VIEW = "view";
    public static final String BUTTON_WECHAT_RE = "button_wechat_re";
    public static final String TOAST_BALANCE_NOTENOUGH = "toast_balance_notenough";
    public static final String BUTTON_WECHAT = "button_wechat";
    public static final String VIDEOAD_ECPM = "videoad_ecpm";
    public static final String BALL = "ball";
    public static final String FROM_BACKGROUND = "from_background";
    public static final String BUTTON_MORE_GAME = "button_more_game";
    public static final String NOTIFICATION = "notification";
    public static final String VIDEOAD_CLOSE = "videoad_close";
    public static final String TIME_LOADING = "time_loading";
    public static final String BUTTON_MONEY_CONTINUE = "button_money_continue";
    public static final String BUTTON_DONOT_LIKE = "button_donot_like";
    public static final String NOTIFICATION_WZKJ = "notification_wzkj";
    public static final String BUTTON_GAMELIST_VIDEO = "button_gamelist_video";
    public static final String CLICK = "click";
    public static final String BUTTON = "button";
    public static final String PULL_WZKJ = "pull_wzkj";
    public static final String BUTTON_REGISTER = "button_register";
    public static final String BUTTON_CASHACTVITY = "button_cashactvity";
    public static final String PROGRESS_FINISH = "progress_finish";
    public static final String BUTTON_COLLECT = "button_collect";
    public static final String AMOUNT = "amount";
    public static final String APP_NAME = "app_name";
    public static final String FROM_INTRODUCE1 = "from_introduce1";
    /**
     * Same string as PULL_WZKJ, so anything built from either constant is indistinguishable
     * downstream.
     */
    public static final String PULL_WZKJ_ALT = PULL_WZKJ;
    public static final String BUTTON_GAME_TRY = "button_game_try";
    public static final String BUTTON_MORE_REWARDS = "button_more_rewards";
    public static final String FROM_REWARD_FRAME = "from_reward_frame";
    public static final String REMAIN = "remain";
    public static final String BUTTON_GAME_CONTINUE = "button_game_continue";
    /**
     * Alias of TIME_LOADING; both constants carry the identical value.
     */
    public static final String TIME_LOADING_ALT = TIME_LOADING;
    public static final String APP_PACKAGE_NAME = "app_package_name";
    public static final String APP_ID = "app_id";
    public static final String BUTTON_WECHAT_AG = "button_wechat_ag";
    public static final String FROM_SURPRISE_TASK = "from_surprise_task";
    public static final String FROM_NEW_INTRODUCE = "from_new_introduce";
    public static final String BUTTON_WITHDRAWAL_ACCEPTANCE = "button_withdrawal_acceptance";
    public static final String REGISTER_DAY = "register_day";
    public static final String DOWNLOAD = "download";
    public static final String BUTTON_DOWNLOAD_CONTINUE = "button_download_continue";
    public static final String TOAST = "toast";
    public static final String FRAME = "frame";
    public static final String FRAME_REGISTER = "frame_register";
    public static final String BUTTON_WITHDRAWAL = "button_withdrawal";
    public static final String VIEW_FRAME_REGISTER = "view_frame_register";
    public static final String TAB_GAMELIST = "tab_gamelist";
    public static final String BUTTON_DESKTOP_GAME = "button_desktop_game";
    public static final String VIEW_TWO_INTRODUCE = "view_two_introduce";
    public static final String BUTTON_GAMELIST_MW = "button_gamelist_mw";
    public static final String VIEW_THREE_INTRODUCE = "view_three_introduce";
    public static final String FROM_INVITE = "from_invite";
    public static final String VIEW_TASK = "view_task";
    public static final String ADD_DESKTOP_SUCCESS = "add_desktop_success";
    public static final String VIEW_WITHDRAWAL = "view_withdrawal";
    public static final String VIEW_REWARD_TUTORIAL = "view_reward_tutorial";
    public static final String FRAME_REWARD_TWO = "frame_reward_two";
    public static final String PROGRESS = "progress";
    public static final String EMBED_APP_NAME = "embed_app_name";
    public static final String VIDEOAD_FAILED = "videoad_failed";
    public static final String FROM_TASK = "from_task";
    public static final String INSTALL_FINISH = "install_finish";
    public static final String BUTTON_CASH2ACTVITY = "button_cash2actvity";
    public static final String VIEW_REWARD_FRAME = "view_reward_frame";
    public static final String FROM_INTRODUCE2 = "from_introduce2";
    public static final String FRAME_NEWDOWNLOAD = "frame_newdownload";
    public static final String VIEW_GAME_LIST = "view_game_list";
    public static final String FRAME_REWARD = "frame_reward";
    public static final String VIDEO_SCAN_SAFE = "video_scan_safe";
    public static final String FROM_WECHAT = "from_wechat";
    public static final String EMBED_APP_ID = "embed_app_id";
    public static final String FRAME_WITHDRAWAL_SUCCESS = "frame_withdrawal_success";
    public static final String FROM_GAME_LIST = "from_game_list";
    public static final String FRAME_WITHDRAWALL_FAIL = "frame_withdrawall_fail";
    public static final String VIEW_GAME_LIST_B = "view_game_list_b";
    public static final String FROM_GAME_LIST_B = "from_game_list_b";
    public static final String VIEW_ONE_INTRODUCE = "view_one_introduce";
    public static final String VIEW_GAME_LIST_A = "view_game_list_a";
    public static final String FROM = "from";
    public static final String BUTTON_GAMELIST_PHOTO = "button_gamelist_photo";
    public static final String TAB_SURPRISE_TASK = "tab_surprise_task";
    public static final String FRAME_RETENTION = "frame_retention";
    public static final String VIEW_WECHAT = "view_wechat";
    public static final String BUTTON_VIDEO_ADS = "button_video_ads";
    /**
     * Alias of GAME_ID; reports that use either one cannot be told apart.
     */
    public static final String GAME_ID_ALT = GAME_ID;
    public static final String INSTALL = "install";
    public static final String VIEW_MY = "view_my";
    public static final String PULL = "pull";
    public static final String FRAME_VIDEOAD_REWARD = "frame_videoad_reward";
    public static final String FRAME_GAME_RECOMMEND = "frame_game_recommend";
    public static final String FRAME_CONTINUE_GAME = "frame_continue_game";
    public static final String FROM_MY = "from_my";
    public static final String VIEW_CONTINUE_GAME = "view_continue_game";
    public static final String VIEW_VIDEO_ADS = "view_video_ads";
    public static final String VIEW_INVITE = "view_invite";
    public static final String VIEW_SURPRISE_TASK = "view_surprise_task";
    public static final String FROM_GAME_LIST_A = "from_game_list_a";
    public static final String FRAME_INSTALL = "frame_install";
    public static final String TAB_INVITE = "tab_invite";
    public static final String TAB_MY = "tab_my";
    public static final String FROM_INTRODUCE3 = "from_introduce3";
    public static final String SELECT = "select";

    /**
     * Entry point for a prebuilt JSONObject; properties must be non-null because sendEvent calls
     * toString on it for logging.
     */
    public static void report(String eventName, JSONObject properties) {
        sendEvent(eventName, properties);
    }

    /**
     * Starts a builder; nothing is sent until send() is called on it.
     */
    public static EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * Logs the raw tag under "Wan", then reports it as the event_tag property of a "wz_event"
     * event, so every such tag shares one event name.
     */
    public static void trackWzEvent(String eventName) {
        Logger2.info("Wan", eventName);
        newEvent("wz_event").putString("event_tag", eventName).send();
    }

    /**
     * Private sink shared by report and EventBuilder.send, so both paths log and forward in
     * exactly the same way.
     */
    private static void sendEvent(String eventName, JSONObject properties) {
        // Logging happens before the hand-off, so the event is logged even if track2 then fails.
        Logger2.info("Wan_track", "eventName: " + eventName + ", properties: " + properties.toString());
        AnalyticsManager.getInstance().track2(eventName, properties);
    }

    /**
     * Fluent builder: each put returns this, so calls chain and end with send().
     */
    public static final class EventBuilder {
        private final String eventName;
        /**
         * One JSONObject per builder, mutated in place by every put and passed directly to report
         * on send.
         */
        private final JSONObject properties;

        /**
         * The event name is fixed at construction, and the property set starts empty.
         */
        public EventBuilder(String eventname) {
            this.eventName = eventname;
            this.properties = new JSONObject();
        }

        /**
         * Each put swallows any exception, so a rejected entry is simply missing from the payload;
         * org.json's JSONObject rejects a null key, and NaN or infinite doubles, for instance.
         */
        public EventBuilder putDouble(String key, double value) {
            try {
                properties.put(key, value);
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Same pattern as putDouble, returning this for chaining; an existing key is overwritten.
         */
        public EventBuilder putInt(String key, int value) {
            try {
                properties.put(key, value);
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Under JSONObject.put semantics, a null value removes the key instead of storing it.
         */
        public EventBuilder putString(String key, String value) {
            try {
                properties.put(key, value);
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Can be called repeatedly; each call reports the current, possibly enlarged, property set
         * again.
         */
        public void send() {
            report(eventName, properties);
        }

    }

}
