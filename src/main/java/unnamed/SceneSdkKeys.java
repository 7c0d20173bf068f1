/*
 * Holds the string names under which settings are saved, grouped by area. Most nested groups pair
 * a file-name constant with an inner State interface of keys kept in that file; LaunchAd only
 * lists keys. Interface members are implicitly public static final, so each is a compile-time
 * constant, including RECORD_APP_INSTALL_TIME_KEY, which SDK_NAME concatenation makes
 * "scene_sdk_record_app_install_time". Saved data is found by the string value, not the constant
 * name. Changing a value makes entries saved earlier unreachable, and two keys with equal values
 * in one file would share one entry.
 */
package unnamed;

/**
 * SceneSdk相关全局key
 */
public interface SceneSdkKeys {

    /** SDK名称 */
    String SDK_NAME = "scene_sdk";

    /** 记录app安装时间 */
    String RECORD_APP_INSTALL_TIME_KEY = SDK_NAME + "_" + "record_app_install_time";

    /** KEY-应用启动广告配置文件列表 */
    String APP_LAUNCH_AD_LIST_KEY = SDK_NAME + "_" + "app_launch_ad_list";

    /** 标准权限 */
    interface StandardPermissions {
        /** 文件名 */
        String STANDARD_PERMISSIONS = "STANDARD_PERMISSIONS";

        /** 标准权限的属性 */
        interface StandardPermissionsState {
            /**
             * The key string equals the constant's name. It belongs to the STANDARD_PERMISSIONS
             * file, whose value also equals its constant name.
             */
            String IMEI_TITLE = "IMEI_TITLE";
            /**
             * Also kept in STANDARD_PERMISSIONS under a value identical to its name, so renaming
             * only the constant keeps existing data, while editing the literal moves the entry.
             */
            String HAS_AUTO_CHECK_STANDARD = "HAS_AUTO_CHECK_STANDARD";
        }
    }

    /** 应用运营状态 */
    interface AppOperation {
        /** 文件名 */
        String APP_OPERATION_STATUS = "APP_OPERATION_STATUS";

        /** 应用运营状态的属性 */
        interface AppOperationState {
            /**
             * Keys for the APP_OPERATION_STATUS file; each value repeats its constant name
             * exactly.
             */
            String APP_IS_OPERATION = "APP_IS_OPERATION";
            /**
             * Pairs with APP_STOP_OPERATION_CONTENT as the title half of the stop-operation text.
             */
            String APP_STOP_OPERATION_TITLE = "APP_STOP_OPERATION_TITLE";
            /**
             * Content half of that pair, saved in the same APP_OPERATION_STATUS file.
             */
            String APP_STOP_OPERATION_CONTENT = "APP_STOP_OPERATION_CONTENT";
        }
    }

    /** 内部sp配置（管理） */
    interface Other{
        /** 文件名 */
        String SCENESDKOTHER = "scenesdkother";

        /**内部sp存储*/
        interface OtherState {
            /**表格外插屏运营数量*/
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_OPERATE_NUM = "key_ad_outside_table_plaque_operate_num";
            /**表格外插屏首次打开时间*/
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_FIRST_OPEN_TIME = "key_ad_outside_table_plaque_first_open_time";
            /**动态广告id的集合*/
            String KEY_DYNAMIC_ID_JSON = "key_dynamic_id_json";
            /**使用过的动态广告（上一次）*/
            String KEY_DYNAMIC_AD_ID = "key_dynamic_ad_id";
            /**小组件配置请求数据*/
            String KEY_WIDGET_CONFIG_REQUEST_DATA = "key_widget_config_request_data";
            /**小组件弹窗展示数据*/
            String KEY_WIDGET_DIALOG_SHOW_DATA = "key_widget_dialog_show_data";
            /**小组件引导弹窗开关 */
            String KEY_WIDGET_GUIDE_DIALOG_SWITCH = "key_widget_guide_dialog_switch";
            /**小组件不可见开关*/
            String KEY_WIDGET_INVISIBLE_SWITCH = "key_widget_invisible_switch";
            /**小组件不再显示*/
            String KEY_WIDGET_NOT_SHOW_AGAIN = "key_widget_not_show_again";
            /**小组件-已成功添加*/
            String KEY_WIDGET_HAS_ADD_SUCCESS = "key_widget_has_add_success";
            /**是否自然量渠道*/
            String KEY_SOURCE_IS_NATURE_CHANNEL = "key_source_is_nature_channel";
            /**归因时的渠道号*/
            String KEY_SOURCE_ACTIVITY_CHANNEL = "key_source_activity_channel";
            /**归因方式*/
            String KEY_SOURCE_ATTRIBUTION_TYPE = "key_source_attributionType";
            /**是否归因成功*/
            String KEY_SOURCE_IS_ATTRIBUTION_SUCCESS = "key_source_isAttributionSuccess";
            /**是否是逻辑自然量*/
            String KEY_SOURCE_IS_LOGIC_NATURE = "key_source_isLogicNature";
            /**归因数据实体*/
            String KEY_SOURCE_ATTRIBUTION_BEAN = "key_source_attribution_bean";
            /**归因结果*/
            String KEY_SOURCE_ATTRIBUTION_STATUS = "key_source_attributionStatus";
            /**是否已请求归因*/
            String KEY_HAS_REQUEST_ATTRIBUTION = "key_has_request_attribution";
            /**是否已同意隐私协议*/
            String KEY_HAS_AGREE_PRIVACY = "key_has_agree_privacy";
            /**cdid记录*/
            String KEY_CDID_RECORD = "key_cdid_record";
            /**隐私协议版本号*/
            String KEY_PRIVACY_AGREEMENT_VERSION_V2 = "key_privacy_agreement_version_v2";
            /**推送消息开关*/
            String KEY_PUSH_MESSAGE_SWITCH = "key_push_message_switch";
            /**设备虚拟id*/
            String KEY_DEVICE_VIRTUAL_ID = "key_device_virtual_id";
            /**OAID本地*/
            String KEY_OAID_LOCAL = "key_oaid_local";
            /**OAID是否已经上传统计*/
            String KEY_OAID_HAS_UPLOAD_STATISTICS = "key_oaid_has_upload_statistics";
            /**OAID是否已超时*/
            String KEY_OAID_HAS_TIMEOUT = "key_oaid_has_timeout";
            /**最后一次自动展示每日奖励弹窗时间*/
            String LAST_AUTO_SHOW_DAY_REWARD_DIALOG_TIME = "last_auto_show_day_reward_dialog_time";
            /**应用安装时间*/
            String KEY_APP_INSTALL_TIME = "key_app_install_time";
            /**最后一次展示退出提示时间*/
            String LAST_SHOW_EXIT_TIP_TIME = "last_show_exit_tip_time";
            /**归因包名列表*/
            String KEY_ATTRIBUTION_PACKAGE_LIST = "key_attribution_package_list";
            /**app首次启动的时间*/
            String KEY_APP_FIRST_LAUNCH_TIME = "key_app_first_launch_time";
            /**退出应用下载计数器时间*/
            String KEY_QUIT_APP_DOWNLOAD_COUNTER_TIME = "key_quit_app_download_counter_time";
            /**退出应用下载每日总数*/
            String KEY_QUIT_APP_DOWNLOAD_TOTAL_EACH_DAY = "key_quit_app_download_total_each_day";
            /**退出应用下载已消耗次数*/
            String KEY_QUIT_APP_DOWNLOAD_COST_NUM = "key_quit_app_download_cost_num";
            /**退出应用下载间隔时间*/
            String KEY_QUIT_APP_DOWNLOAD_INTERVAL_TIME = "key_quit_app_download_interval_time";
            /**退出应用下载是否为对话框*/
            String KEY_QUIT_APP_DOWNLOAD_IS_DIALOG = "key_quit_app_download_is_dialog";
            /**退出应用下载计数器：当前安装时间*/
            String KEY_QUIT_APP_DOWNLOAD_CURR_INSTALL_TIME = "key_quit_app_download_curr_install_time";
            /**退出应用下载计数器：当前应用文件名*/
            String KEY_QUIT_APP_DOWNLOAD_CURR_APP_FILENAME = "key_quit_app_download_curr_app_filename";
            /**退出应用下载计数器：是否开启*/
            String KEY_QUIT_APP_DOWNLOAD_IS_OPEN = "key_quit_app_download_is_open";
            /**退出应用下载计数器：图片信息*/
            String KEY_QUIT_APP_DOWNLOAD_IMAGE = "key_quit_app_download_image";
            /**广告引导保护时间*/
            String KEY_AD_GUIDE_PROTECT_TIME = "key_ad_guide_protect_time";
            /**广告引导：首次打开应用时间*/
            String KEY_AD_GUIDE_FIRST_OPEN_APP_TIME = "key_ad_guide_first_open_app_time";
            /**广告引导：每日总次数限制*/
            String KEY_AD_GUIDE_LIMIT_TOTAL_NUM_BY_DAY = "key_ad_guide_limit_total_num_by_day";
            /**广告引导：每日次数限制*/
            String KEY_AD_GUIDE_LIMIT_NUM_BY_DAY = "key_ad_guide_limit_num_by_day";
            /**广告引导：当前时间*/
            String KEY_AD_GUIDE_CURRENT_TIME =  "key_ad_guide_current_time";
            /**广告引导：点击广告时间*/
            String KEY_AD_GUIDE_CLICK_AD_TIME =  "key_ad_guide_click_ad_time";
            /**广告引导弹窗是否自动触发显示*/
            String KEY_AD_GUIDE_IS_AUTO_SHOW_DIALOG =  "key_ad_guide_is_auto_show_dialog";
            /**广告引导弹窗自动显示时间*/
            String KEY_AD_GUIDE_AUTO_SHOW_DIALOG_TIME = "key_ad_guide_auto_show_dialog_time";
            /**隐私协议分类配置*/
            String PRIVACY_CATEGORY_CONFIG = "PRIVACY_CATEGORY_CONFIG";
            /**表格外插屏保护时间*/
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_PROTECT_TIME = "key_ad_outside_table_plaque_protect_time";
            /**表格外插屏次数限制*/
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_LIMIT_NUM = "key_ad_outside_table_plaque_limit_num";
            /**表格外插屏时间间隔*/
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_TIME_INTERVAL = "key_ad_outside_table_plaque_time_interval";
            /**表格外插屏开关*/
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_SWITCH = "key_ad_outside_table_plaque_switch";
            /**表格外插屏运营时间*/
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_OPERATE_TIME = "key_ad_outside_table_plaque_operate_time";
        }
    }

    /** 广告记录相关 */
    interface AdRecord{
        /**广告记录文件名*/
        String ADRECORD = "adrecord";
        /**
         * Key for ad display records in the adrecord file. Its file name and key use lower-case
         * values, unlike the upper-case groups above, and string lookups are case-sensitive, so
         * readers must use these constants rather than retyping the text.
         */
        interface AdRecordState {
            /**广告展示*/
            String KEY_AD_SHOW = "key_ad_show";
        }
    }

    /**PUT VALUE TO SENSORS*/
    interface SensorsData {
        /**常量 */
        String SENSORS_DATA_CONST = "SENSORS_DATA_CONST";

        /**存储到SharedPreferences的key*/
        interface SensorsDataState {
            /**神策统计：神策预置属性*/
            String SUPER_PROPERTIES = "SUPER_PROPERTIES";
            /**神策统计(首次启动)**/
            String KEY_FIRST_START = "KEY_FIRST_START";
            /**神策统计 (第一天启动)**/
            String KEY_FIRST_DAY = "KEY_FIRST_DAY";
            /**APP_START_TIME*/
            String APP_START_TIME = "app_start_time";
            /**APP_PAUSED_TIME*/
            String APP_PAUSED_TIME = "app_paused_time";
            /** 记录进入 activity 次数**/
            String RECORD_ACTIVITY_CREATE_TIMES = "record_activity_create_times";
            /** 记录进入 activity 的日期 **/
            String RECORD_ACTIVITY_CREATE_DATE = "record_activity_create_date";
            /**是否已首次上传alive_times埋点*/
            String HAS_UPLOAD_ALIVE_TIMES_FIRST_TIME = "has_upload_alive_times_first_time";
        }
    }

/**
 * 帐号信息
 */
    interface Account {
        /** Account-SP的文件名 */
        String SCENE_ADK_ACCOUNT = "scene_adk_account";

        /** Account的属性 */
        interface AccountState {
            /** key-是否为logout状态 **/
            String ACCOUNT_IS_LOGOUT = "ACCOUNT_IS_LOGOUT";
            /** key-当前user可否取消 logout 操作 **/
            String ACCOUNT_IS_CAN_CANCEL_LOGOUT = "ACCOUNT_IS_CAN_CANCEL_LOGOUT";
            /** 取消操作时间 **/
            String ACCOUNT_CANCEL_TIME = "ACCOUNT_CANCEL_TIME";
        }
    }



    /**
     * 资讯流文件名
     */
    interface News {

        /** 文件名 */
        String SCENE_ADK_NEWS = "scene_adk_news";

        /**
         * 资讯sp配置
         */
        interface NewsState {
            //图标x坐标偏移量
            String KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_X = "key_news_reward_progress_view_offset_x";
            //图标y坐标偏移量
            String KEY_NEWS_REWARD_PROGRESS_VIEW_OFFSET_Y = "key_news_reward_progress_view_offset_y";
            //上次显示小视频TAB的时间
            String KEY_LAST_SHOW_VIDEO_TAB_TIME = "key_last_show_video_tab_time";
            //是否已经展示过视频触摸引导
            String KEY_HAD_SHOW_VIDEO_TOUCH_GUIDE = "key_had_show_video_touch_guide";
        }
    }

    /**应用启动广告相关key*/
    interface LaunchAd{

        /**最后一次上传安装时间*/
        String KEY_LAST_UPLOAD_INSTALL_TIME = "key_last_upload_install_time";
        /**应用启动广告记录列表*/
        String KEY_APP_LAUNCH_AD_LIST = "key_app_launch_ad_list";

        /**应用启动广告配置*/
        String KEY_APP_LAUNCH_AD_CONFIG = "key_app_launch_ad_config";

    }
}
