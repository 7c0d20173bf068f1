/*
 * Collects fixed UI strings, map keys, numeric codes and H5 page URL templates, plus two methods
 * that pick a URL according to SceneAdSdk.isStatusReady(). getSensorsUrl checks that status on
 * every call. The page URL constants instead call getCommerceBaseUrl once, while the class
 * initializes, so they keep whichever base was chosen then. Their %s placeholders are filled with
 * String.format in the order they appear.
 */
package unnamed;

public class AppConstants2 {

    /**
     * UI 相关 字串
     */
    public static final String SKIP_TEXT = "跳过";
    public static final String WECHAT_LOGIN_TEXT = "微信一键登录";
    public static final String TRIAL_SLOGAN_TEXT = "激情试玩，惊喜满满";
    public static final String REWARD_SLOGAN_TEXT = "金额高 门槛低 无套路";
    /**
     * Holds an inline HTML font tag, so it has to be rendered as HTML; set as plain text, the tag
     * characters would show literally.
     */
    public static final String WITHDRAW_SUCCESS_TEXT = "已成功提现<font color='#FF5100'>6.66元</font>";
    public static final String GAME_LIST_TEXT = "游戏列表";
    public static final String INVITE_EARN_TEXT = "邀请赚钱 ";
    public static final String PERSONAL_CENTER_TEXT = "个人中心";
    public static final String SURPRISE_TASK_TEXT = "惊喜任务";
    public static final String WITHDRAW_NOW_TEXT = "立即提现";
    public static final String ACCEPT_TEXT = "开心收下";
    public static final String LOADING_TEXT = "正在加载...";
    public static final String NO_MORE_TEXT = "没有更多了";
    public static final String MORE_REWARDS_TEXT = "还有更多<font color='#FF5100'>现金奖励可赚取</font>";


    /**
     * 尝试赚钱KEY
     */
    public static final String TRY_AND_MAKE_MONEY_KEY = "KEY_TRY_AND_MAKE_MONEY";
    public static final String PLATFORM_TAG = "Wan";

    /**
     * Three inclusive ranges: the full range spans 1 to 99 and the high range 90 to 99 lies inside
     * it. The special range has equal bounds, so it holds the single value 91.
     */
    public static final int FULL_RANGE_MIN = 1;
    public static final int FULL_RANGE_MAX = 99;
    public static final int CODE_NONE = 0;
    public static final int HIGH_RANGE_MIN = 90;
    public static final int HIGH_RANGE_MAX = 99;
    public static final int SPECIAL_RANGE_MIN = 91;
    public static final int SPECIAL_RANGE_MAX = 91;


    public static final int LAUNCH_TYPE_FIRST = 1;
    public static final int LAUNCH_TYPE_SECOND = 2;
    public static final int LAUNCH_TYPE_THIRD = 3;
    public static final int LAUNCH_TYPE_FOURTH = 4;

    public static final String ACTION_KEY = "action";
    public static final String PATH_KEY = "path";
    public static final String PLAY_BASE_URL = "https://app.example/";
    public static final String COMMERCE_BASE_URL = "https://app-staging.example/";

    public static final String LAUNCH_DISPATCH_PATH = "/launchDispatch";
    public static final String RSN_PARAM = "rsn";
    public static final String SOURCE_PARAM = "src";

    public static final int PRIMARY_STATE_FIRST = 0;
    public static final int PRIMARY_STATE_SECOND = 1;
    public static final int PRIMARY_STATE_THIRD = 2;

    public static final int SECONDARY_STATE_FIRST = 0;
    public static final int SECONDARY_STATE_SECOND = 1;
    public static final int SECONDARY_STATE_THIRD = 2;


    public static final String H5_PATH_PREFIX = "play-with-space-h5";
    public static final String PLAY_SOURCE_PRD_ID_KEY = "playSourcePrdId";


    /**
     * Evaluated on each call, so the result follows the current SDK status rather than the status
     * at class load.
     */
    public static String getSensorsUrl() {
        if (SceneAdSdk.isStatusReady()) {
            return "https://analytics.example/sa?project=test";
        } else {
            return "https://analytics.example/sa?project=main";
        }
    }

    /**
     * getCommerceBaseUrl runs here during class initialization: if the SDK status is ready at that
     * moment every page URL uses COMMERCE_BASE_URL, otherwise PLAY_BASE_URL, and the choice is not
     * revisited.
     */
    public static final String USER_PAGE_URL = getCommerceBaseUrl() + H5_PATH_PREFIX + "/user?head=%s&from=%s";
    public static final String INVITE_PAGE_URL = getCommerceBaseUrl() + H5_PATH_PREFIX + "/invite?head=%s&from=%s";
    public static final String ACTIVITY_CENTER_URL = getCommerceBaseUrl() + H5_PATH_PREFIX + "/activity-center?head=%s";
    public static final String WITHDRAW_URL = getCommerceBaseUrl() + H5_PATH_PREFIX + "/withdraw?head=%s&from=%s";
    /**
     * Takes three arguments in order: head, product id, product name; PRODUCT_DETAIL_URL likewise
     * expects the product id first.
     */
    public static final String EMBEDDED_WITHDRAW_URL = getCommerceBaseUrl() + H5_PATH_PREFIX + "/withdraw?head=%s&from=from_embed_game&source=embedded_game&productId=%s&productName=%s";
    public static final String PRODUCT_DETAIL_URL = getCommerceBaseUrl() + H5_PATH_PREFIX + "/product/detail?productId=%s&head=%s&from=%s";
    public static final String PRODUCT_REWARD_URL = getCommerceBaseUrl() + H5_PATH_PREFIX + "/product/reward?productId=%s&head=%s";
    public static final String CASH_BACK_URL = getCommerceBaseUrl() + H5_PATH_PREFIX + "/operate/cash-back-redpacket?head=%s";

    public static String getCommerceBaseUrl() {
        if (SceneAdSdk.isStatusReady()) {
            return COMMERCE_BASE_URL;
        }
        return PLAY_BASE_URL;
    }
}
