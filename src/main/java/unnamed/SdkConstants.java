/*
 * Gathers string keys, event names and a few integer codes into nested interfaces. As interface
 * members, every field is implicitly public static final, and each nested interface is implicitly
 * public and static, so each value is a compile-time constant copied into the code that uses it;
 * code compiled against an older value keeps that value until it is recompiled. The string value,
 * not the field name, is what forms the key or event name. Several values recur across groups, for
 * example "ad_type" in AdInstallKeys, GameEventKeys and AdRequestKeys, while some similar-looking
 * keys are spelled differently.
 */
package unnamed;

public interface SdkConstants {

    /**
     * The only top-level constant; its value mixes a lower-case prefix with upper-case words,
     * unlike the lower snake_case keys in most groups below.
     */
    String statUploadKey = "ygsdk_STAT_UPLOAD";

    /**
     * Three keys sharing the stat_package_ prefix, covering an upload time, a get time and the
     * package data itself.
     */
    interface StatPackageKeys {
        String packageUploadTime = "stat_package_upload_time";
        String packageGetTime = "stat_package_get_time";
        String packageData = "stat_package_data";
    }

    /**
     * Keys for an install record; ad_type, ad_placement and ad_source equal the matching
     * GameEventKeys values, while install_state and ad_resource_id appear only here.
     */
    interface AdInstallKeys {
        String installState = "install_state";
        String adType = "ad_type";
        String adPlacement = "ad_placement";
        String adResourceId = "ad_resource_id";
        String adSource = "ad_source";
    }

    /**
     * Values are Chinese text rather than snake_case keys, so the source must be compiled with an
     * encoding such as UTF-8 that preserves them, and comparisons against them match character for
     * character.
     */
    interface InstallPromptStrings {
        String installReminderTriggered = "触发安装提醒";
        String thirdPartyInstallSuccess = "第三方安装成功";
        String repeatPromptInstallSuccess = "重复提示安装成功";
        String pangleInstallCallback = "穿山甲安装回调";
    }

    /**
     * Event names with mixed casing: SA_Initialize and Install_finish start upper-case while
     * ad_show is all lower-case, and String equality is case-sensitive, so changing a value's case
     * yields a different event name; game_event equals GameEventKeys.gameEvent.
     */
    interface SaEventNames {
        String saInitialize = "SA_Initialize";
        String saLaunch = "SA_Launch";
        String saHide = "SA_Hide";
        String saClick = "SA_Click";
        String adShow = "ad_show";
        String adClick = "ad_click";
        String adRequest = "ad_request";
        String requestAdConfig = "request_ad_config";
        String adLoadError = "ad_load_error";
        String gameEvent = "game_event";
        String gameEventPlay = "game_event_play";
        String popShow = "pop_show";
        String adInstallReminder = "ad_install_reminder";
        String tableWidget = "table_widget";
        String activityLaunch = "activity_launch";
        String appStart = "app_start";
        String downloadStart = "download_start";
        String downloadFinish = "download_finish";
        String installFinish = "Install_finish";
        String sdkHeartbeat = "sdk_heartbeat";
        /**
         * request_ad_config and ad_config_request are two distinct event names with reversed word
         * order, so check which one a handler expects.
         */
        String adConfigRequest = "ad_config_request";
        String appHeartbeatFront = "app_heartbeat_front";
        String commonErrorEvent = "common_error_event";
        String hummerInfoImpression = "Hummer_info_impression";
        String paySdkCallback = "pay_sdk_callback";
    }

    /**
     * Mostly camelCase keys, but group_sessionId, event_sessionId and event_first_time mix in
     * underscores; sessionId here differs from AdRequestKeys.sessionId, whose value is session_id.
     */
    interface SensorEventKeys {
        String eventName = "eventName";
        String sessionId = "sessionId";
        String groupSessionId = "group_sessionId";
        String eventSessionId = "event_sessionId";
        String eventFirstTime = "event_first_time";
        String params = "params";
        String offset = "offset";
        String sensorList = "sensorList";
    }

    /**
     * order_id and pay_type appear only in this group; result_code and result_info equal
     * AdRequestKeys.resultCode and resultInfo.
     */
    interface PayResultKeys {
        String orderId = "order_id";
        String resultCode = "result_code";
        String resultInfo = "result_info";
        String payType = "pay_type";
    }

    /**
     * source_id equals AdRequestKeys.sourceId; place_id is not the same key as
     * AdRequestKeys.placementId, whose value is placement_id.
     */
    interface InfoPositionKeys {
        String infoPositionId = "info_position_id";
        String infoPositionName = "info_position_name";
        String sourceId = "source_id";
        String placeId = "place_id";
    }

    /**
     * Most names start with Mustang_, but M_prepare, M_show, M_get, M_show_start and
     * Bid_result_postback do not, so a check on the Mustang_ prefix alone would miss those five.
     */
    interface MustangEventNames {
        String mustangAdError = "Mustang_ad_error";
        String mustangAdStart = "Mustang_ad_start";
        String mustangAdConfigRequest = "Mustang_ad_config_request";
        String mustangAdUnitRequest = "Mustang_ad_unit_request";
        String mustangAdSourceRequest = "Mustang_ad_source_request";
        String mustangAdImpression = "Mustang_ad_impression";
        String mustangAdImpressionError = "Mustang_ad_impression_error";
        String mustangAdClick = "Mustang_ad_click";
        String mustangInstallSuccess = "Mustang_install_success";
        String mustangAdRewarded = "Mustang_ad_rewarded";
        String mustangRewardedFailure = "Mustang_rewarded_failure";
        String mustangClickRewarded = "Mustang_click_rewarded";
        String mustangAdRewardedClose = "Mustang_ad_rewarded_close";
        String mustangAdClose = "Mustang_ad_close";
        String mustangDownloadStart = "Mustang_download_start";
        String mustangDownloadFinish = "Mustang_download_finish";
        String mustangInstallStart = "Mustang_install_start";
        String mustangInstallFinish = "Mustang_install_finish";
        String mustangAdLimit = "Mustang_ad_limit";
        String mustangAdCacheLimit = "Mustang_ad_cache_limit";
        String mPrepare = "M_prepare";
        String mShow = "M_show";
        String mGet = "M_get";
        String mustangAdNotice = "Mustang_ad_notice";
        String mustangAdCacheEvent = "Mustang_ad_cache_event";
        String mShowStart = "M_show_start";
        /**
         * The only name in this group with neither a Mustang_ nor an M_ prefix.
         */
        String bidResultPostback = "Bid_result_postback";
    }

    /**
     * Seven int codes from 0 to 6, each named after its own value; as constant expressions they
     * can serve as case labels in a switch.
     */
    interface CodeValues {
        int codeZero = 0;
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        int codeFour = 4;
        int codeFive = 5;
        int codeSix = 6;
    }

    /**
     * contentid here has no underscore, whereas AdRequestKeys.contentId is content_id, so the two
     * keys never match.
     */
    interface GameEventKeys {
        String saPage = "sa_page";
        String eventDuration = "event_duration";
        String ckModule = "ck_module";
        String contentId = "contentid";
        String adType = "ad_type";
        String adPlacement = "ad_placement";
        String adSource = "ad_source";
        String gameSource = "game_source";
        String gameList = "game_list";
        String gameListPlay = "game_list_play";
        String gameDuration = "game_duration";
        String playGame = "play_game";
        String gameEvent = "game_event";
        String gameId = "game_id";
        String playGameFrom = "play_game_from";
        String windowName = "window_name";
    }

    /**
     * Keys for ad request, fill, cache, bidding and check records; values are lower snake_case
     * except request_IP and M_session_id, whose upper-case letters must be kept exactly.
     */
    interface AdRequestKeys {
        String adStyle = "ad_style";
        String ecpmLimit = "ecpm_limit";
        String bidNum = "bid_num";
        String adMode = "ad_mode";
        String limitType = "limit_type";
        String wfRange = "wf_range";
        String priority = "priority";
        String cacheLimitType = "cache_limit_type";
        String wfNum = "wf_num";
        String weight = "weight";
        String projectId = "project_id";
        String autoStg = "auto_stg";
        String fillCount = "fill_count";
        String isSubPackage = "is_sub_package";
        String autoStgType = "auto_stg_type";
        String targetFill = "target_fill";
        /**
         * IP is upper-case, so request_ip would be a distinct key.
         */
        String requestIp = "request_IP";
        String bidSourceId = "bid_source_id";
        String take = "take";
        String aliyunLocation = "aliyun_location";
        String wfCount = "wf_count";
        String priceTake = "price_take";
        String mustangLoadMode = "mustang_load_mode";
        String hasAutoConfig = "has_auto_config";
        String materialTake = "material_take";
        String adScene = "ad_scene";
        String cachePrice = "cache_price";
        String getTake = "get_take";
        String isCache = "is_cache";
        String errorInfo = "error_info";
        String isFill = "is_fill";
        String csjRequestId = "csj_request_id";
        String adError = "ad_error";
        String isInstall = "is_install";
        String placementRequestId = "placement_request_id";
        String fillStage = "fill_stage";
        String isSuccess = "is_success";
        String fillType = "fill_type";
        /**
         * Ends in sessionid with no underscore, unlike session_id and req_session_id in this same
         * group.
         */
        String appstartSessionId = "appstart_sessionid";
        String startRequestTime = "start_request_time";
        String fillAdpos = "fill_adpos";
        String finishRequestTime = "finish_request_time";
        String isShare = "is_share";
        String configResultCode = "config_result_code";
        String isSingleShare = "is_single_share";
        String configResultMessage = "config_result_message";
        String shareEcpm = "share_ecpm";
        String resultCode = "result_code";
        String isNotice = "is_notice";
        String resultInfo = "result_info";
        String cacheEventType = "cache_event_type";
        String headline = "headline";
        String cacheEventInfo = "cache_event_info";
        String summary = "summary";
        String cacheEventCacheKey = "cache_event_cache_key";
        String iconUrl = "icon_url";
        String cacheEventReason = "cache_event_reason";
        String bannerUrl = "banner_url";
        String adWorkerHashCode = "ad_worker_hash_code";
        String aderId = "ader_id";
        String cachePoolStatus = "cache_pool_status";
        String appDeveloperName = "app_developer_name";
        String limitStg = "limit_stg";
        String appName = "app_name";
        String limitSourceId = "limit_source_id";
        /**
         * Spelled content_id, unlike GameEventKeys.contentId whose value is contentid.
         */
        String contentId = "content_id";
        String appPackageName = "app_package_name";
        String limitPlacement = "limit_placement";
        String adposId = "adpos_id";
        String reflectionAbnormalClassName = "reflection_abnormal_class_name";
        String isLocalStg = "is_local_stg";
        String vAdposId = "v_adpos_id";
        String promotionPrdEcpm = "promotion_prd_ecpm";
        String localReasons = "local_reasons";
        String vAdposName = "v_adpos_name";
        /**
         * session_id, not the camelCase sessionId used in SensorEventKeys.
         */
        String sessionId = "session_id";
        String isLocalConfig = "is_local_config";
        String adposDbId = "adpos_db_id";
        String reqSessionId = "req_session_id";
        String fromId = "from_id";
        String adposName = "adpos_name";
        String sourceSessionId = "source_session_id";
        /**
         * M_session_id and m_session_id would be different keys, so the capital M must stay.
         */
        String mSessionId = "M_session_id";
        String sourceId = "source_id";
        String adPosType = "ad_pos_type";
        String preloadType = "preload_type";
        String placementId = "placement_id";
        String adEventInsertionTimestamp = "ad_event_insertion_timestamp";
        String preTake = "pre_take";
        String mediation = "mediation";
        String cachePlacementId = "cache_placement_id";
        String unitTake = "unit_take";
        String mediationId = "mediation_id";
        String cacheSourceId = "cache_source_id";
        String stgFeed = "stg_feed";
        String unitRequestNum = "unit_request_num";
        String cachePlacementEcpm = "cache_placement_ecpm";
        String getFeed = "get_feed";
        String unitRequestType = "unit_request_type";
        String cachePlacementPriority = "cache_placement_priority";
        String fillFeed = "fill_feed";
        String bestWaiting = "best_waiting";
        String currentPlacementId = "current_placement_id";
        String isPredict = "is_predict";
        String stgId = "stg_id";
        String currentSourceId = "current_source_id";
        String predictEcpm = "predict_ecpm";
        String stgName = "stg_name";
        String currentPlacementEcpm = "current_placement_ecpm";
        String predictId = "predict_id";
        String crowdPackId = "crowd_pack_id";
        String currentPlacementPriority = "current_placement_priority";
        String bidResult = "bid_result";
        String adModule = "ad_module";
        String cacheTake = "cache_take";
        String pricePostback = "price_postback";
        String adModuleName = "ad_module_name";
        String errorType = "error_type";
        String bidType = "bid_type";
        String stgType = "stg_type";
        String adSourceSdkVersionName = "ad_source_sdk_version_name";
        String checkShowWithView = "check_show_with_view";
        String impressionType = "impression_type";
        String adSourcePluginSdkVersionName = "ad_source_plugin_sdk_version_name";
        String checkClickSamePosition = "check_click_same_position";
        String impressionOrder = "impression_order";
        String adSourceSdkVersionCode = "ad_source_sdk_version_code";
        String checkIsVpn = "check_is_vpn";
        String advertiser = "advertiser";
        String adpoolAdposId = "adpool_adpos_id";
        String checkIsUsbdebug = "check_is_usbdebug";
        String adEcpmNumber = "ad_ecpm_number";
        String adPosTypeName = "ad_pos_type_name";
        String checkIsDevsetting = "check_is_devsetting";
        String adEcpmReal = "ad_ecpm_real";
        String todayImpTimes = "today_imp_times";
        String checkSameResource = "check_same_resource";
        /**
         * Same value as AdInstallKeys.adType and GameEventKeys.adType.
         */
        String adType = "ad_type";
        String totalImpTimes = "total_imp_times";
        String bidEcpm = "bid_ecpm";
        String adTypeName = "ad_type_name";
        String showLimit = "show_limit";
        String bidRange = "bid_range";
    }
}
