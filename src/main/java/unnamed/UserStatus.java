/*
 * Keeps per-user app state in one key-value store and in memory behind a lazily created singleton.
 * Setter and mark methods write flags, counters and dates that the matching is and get methods
 * read back, and every date is yyyy-MM-dd text, so day checks are plain string equality. The start
 * count is read from the store once and cached, while the game state lives only in memory and
 * supplies the level and the reward tiers. Login results round-trip through the store as JSON.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户状态
 */
public class UserStatus {

    /**
     * Every key in this class is read and written in the one store named by this ID.
     */
    private static final String STORE_ID = "ID_WZKJ";

    /**
     * Counter behind incrementStartCount and the cached getStartCount; it moves independently of
     * the launch counter below.
     */
    private static final String START_COUNT_KEY = "KEY_START_COUNT";

    /**
     * Counter behind recordAppLaunch and getLaunchAppCount, separate from the start counter.
     */
    private static final String LAUNCH_APP_COUNT_KEY = "KEY_LAUNCH_APP_COUNT";

    // 第一次打开app的时间（首日启动）
    private static final String LAUNCH_FIRST_DATE_KEY = "KV_LAUNCH_FIRST_DATE";

    private static final String ACTIVITY_CENTER_TAB_CLICK_KEY = "KV_ACTIVITY_CENTER_TAB_CLICK";

    private static final String WX_LOGIN_RESULT_KEY = "KV_WX_LOGIN_RESULT";
    /**
     * Read by isSplashGameLaunched with false as default, so it stays false until
     * markSplashGameLaunched runs.
     */
    private static final String SPLASH_GAME_LAUNCHED_KEY = "KV_SPLASH_GAME_LAUNCHED";
    private static final String UPDATE_DIGITAL_UNION_ID_KEY = "KV_UPDATE_DIGITAL_UNION_ID";

    private static final String BALL_GAME_LIST_GUIDE_KEY = "KV_IS_BALL_GAME_LIST_GUIDE";
    private static final String BALL_EMBED_GAME_SECOND_LAUNCH_KEY = "KV_IS_BALL_EMBED_GAME_SECOND_LAUNCH";
    private static final String BALL_REAL_NAME_KEY = "KV_IS_BALL_REAL_NAME";
    private static final String EMBED_GUIDE_DATE_KEY = "KV_EMBED_GUIDE_DATE";

    /**
     * One-way latch: once set by setForceFirstStart it stays true for the life of the singleton.
     */
    private boolean forceFirstStart = false;
    /**
     * -1 marks the cache as not yet read, so getStartCount goes to the store on first use.
     */
    private int startCount = -1;

    /**
     * 游戏状态
     */
    private GameState gameState;

    /**
     * 获取 {@link UserStatus} 单例
     *
     * @return {@link UserStatus}的单例
     */
    public static UserStatus getInstance() {
        // Delegates to the holder, whose instance is built when the holder class is first
        // initialized.
        return InstanceHolder.get();
    }

    /**
     * 私有化构造方法
     */
    private UserStatus() {
    }

    /**
     * 静态内部类实现单例，保证懒加载和线程安全
     */
    public static final class InstanceHolder {
        /**
         * {@link UserStatus} 单例
         */
        private static final UserStatus INSTANCE = new UserStatus();

        /**
         * 私有化构造方法
         */
        private InstanceHolder() {
        }

        /**
         * 获取 {@link UserStatus} 单例
         *
         * @return {@link UserStatus}的单例
         */
        public static UserStatus get() {
            return INSTANCE;
        }
    }

    /**
     * 首次启动时 shouldShowSplash 是否也返回 true，只能设为 true
     *
     * @param forceFirstStart true=首次启动时也返回 true
     */
    public void setForceFirstStart(boolean forceFirstStart) {
        if (forceFirstStart) {
            this.forceFirstStart = true;
        }
    }

    /**
     * 记录网络状态
     *
     * @param wifi wifi
     */
    public void setNetMode(boolean wifi) {
        // The key is a literal shared with getNetMode; both must spell it the same way.
        KvStore.get(STORE_ID).encode("KEY_NET_MODE", wifi);
    }

    public void markRealNameDone() {
        KvStore.get(STORE_ID).encode(BALL_REAL_NAME_KEY, true);
    }

    public void markSplashGameLaunched() {
        KvStore.get(STORE_ID).encode(SPLASH_GAME_LAUNCHED_KEY, true);
    }

    public void markDigitalUnionIdUpdated() {
        KvStore.get(STORE_ID).encode(UPDATE_DIGITAL_UNION_ID_KEY, true);
    }

    /**
     * 增加应用启动次数
     */
    public void incrementStartCount() {
        // Only the store is updated; the cached startCount keeps its old value until
        // refreshStartCount is called.
        int count = KvStore.get(STORE_ID).decodeInt(START_COUNT_KEY, 0);
        ++count;
        Log.i("Wan", "startCount addStartCount=" + count);
        KvStore.get(STORE_ID).encode(START_COUNT_KEY, count);
    }

    public List<RewardTier> getRewardTiers() {
        // 中间不能出现空档
        List<RewardTier> tiers = new ArrayList<>();
        // The tiers are copied into a new list, so callers can change the result without touching
        // the game state's own list.
        if (gameState != null) {
            tiers.addAll(gameState.rewardTiers);
        }
        // Falls back to the five built-in tiers when there is no game state or its list is empty;
        // the last tier is open-ended up to Integer.MAX_VALUE.
        if (tiers.isEmpty()) {
            tiers.add(new RewardTier(200, 400, 0, 0.12));
            tiers.add(new RewardTier(400, 600, 1, 0.20));
            tiers.add(new RewardTier(600, 800, 2, 0.30));
            tiers.add(new RewardTier(800, 1000, 3, 0.40));
            tiers.add(new RewardTier(1000, Integer.MAX_VALUE, 4, 0.50));
        }
        return tiers;
    }

    /**
     * 首次启动日期
     * 格式：yyyy-MM-dd
     * @return 未记录时为空字符串
     */
    public String getFirstLaunchDate() {
        return KvStore.get(STORE_ID).decodeString(LAUNCH_FIRST_DATE_KEY, "");
    }

    /**
     * 应用一共启动次数，安装后首次使用是1
     *
     * @return 安装后第一次启动是1，第二次启动是2
     */
    public int getLaunchAppCount() {
        return KvStore.get(STORE_ID).decodeInt(LAUNCH_APP_COUNT_KEY, 0);
    }

    /**
     * 已记录的启动次数，首次读取后缓存
     *
     * @return 已记录的启动次数，未记录时为0
     */
    public int getStartCount() {
        // Example: a stored count of 0 is cached as 0, and isFirstStart then reports true until
        // refreshStartCount reloads it.
        if (startCount != -1) {
            return startCount;
        }
        startCount = KvStore.get(STORE_ID).decodeInt(START_COUNT_KEY, 0);
        return startCount;
    }

    /**
     * 获取游戏状态
     *
     * @return 当前游戏状态
     */
    public GameState getGameState() {
        return gameState;
    }

    /**
     * 获取当前等级 文本
     *
     * @return 当前等级 文本
     */
    public String getCurrentLevelText() {
        // Empty text when no game state has been set; otherwise the level converted to a string.
        if (gameState == null) return "";
        return "" + gameState.level;
    }

    public WxLoginResult getWxLoginResult() {
        String result = KvStore.get(STORE_ID).decodeString(WX_LOGIN_RESULT_KEY, null);
        // Returns null both when nothing was saved and, below, when the stored JSON cannot be
        // parsed.
        if (result == null) return null;
        try {
            return GsonUtils.fromJson(result, WxLoginResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 非首次启动时返回 true；首次启动时取决于 forceFirstStart
     *
     * @return true = 显示启动页
     */
    public boolean shouldShowSplash() {
        // A first start shows the splash only if forceFirstStart was latched; every later start
        // shows it.
        if (isFirstStart()) {
            return forceFirstStart;
        }
        return true;
    }

    /**
     * 是否是第一次启动应用
     *
     * @return 第一次启动应用返回true
     */
    public boolean isFirstStart() {
        Log.i("Wan", "startCount isFirstStart=" + getStartCount());
        // True only while the cached count is below 1, so an increment counts only after it has
        // been reloaded into the cache.
        return getStartCount() < 1;
    }

    /**
     * 冷启动游戏-是否播放
     * <p>false=未播放，默认，true=已播放</p>
     */
    public boolean isSplashGameLaunched() {
        return KvStore.get(STORE_ID).decodeBool(SPLASH_GAME_LAUNCHED_KEY, false);
    }

    /**
     * 获取记录的网络状态
     *
     * @param defValue 未记录时的默认值
     * @return 记录的网络状态
     */
    public boolean getNetMode(boolean defValue) {
        return KvStore.get(STORE_ID).decodeBool("KEY_NET_MODE", defValue);
    }

    public boolean isActivityCenterTabClickedToday() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        // A click on any earlier day no longer equals today's text, so the check resets each day.
        String lastClickDate = KvStore.get(STORE_ID).decodeString(ACTIVITY_CENTER_TAB_CLICK_KEY);
        if (lastClickDate == null) return false;
        return lastClickDate.equals(today);
    }

    public boolean isDigitalUnionIdUpdated() {
        return KvStore.get(STORE_ID).decodeBool(UPDATE_DIGITAL_UNION_ID_KEY, false);
    }

    public boolean isOddLevel() {
        // False without a game state; with Java's remainder a negative odd level gives -1 and is
        // also not treated as odd.
        return gameState != null && (gameState.level % 2 == 1);
    }

    public void markActivityCenterTabClickedToday() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        String lastClickDate = KvStore.get(STORE_ID).decodeString(ACTIVITY_CENTER_TAB_CLICK_KEY);
        // Skips the write when today is already stored.
        if (lastClickDate == null || !lastClickDate.equals(today)) {
            KvStore.get(STORE_ID).encode(ACTIVITY_CENTER_TAB_CLICK_KEY, today);
        }
    }

    public boolean isBallEmbedGameFirstLaunch() {
        // Negates the stored flag: true until markBallEmbedGameSecondLaunch has run once.
        return !KvStore.get(STORE_ID).decodeBool(BALL_EMBED_GAME_SECOND_LAUNCH_KEY, false);
    }

    public boolean isBallGameListGuideNeeded() {
        // Likewise true until markBallGameListGuideShown stores the flag.
        return !KvStore.get(STORE_ID).decodeBool(BALL_GAME_LIST_GUIDE_KEY, false);
    }

    public boolean isBallRealNameNeeded() {
        // Only the channel equal to this literal can need real-name; every other channel gets
        // false without reading the store.
        if (SceneAdSdk.getChannel().equals("45")) {
            return !KvStore.get(STORE_ID).decodeBool(BALL_REAL_NAME_KEY, false);
        }
        return false;
    }

    /**
     * 记录应用启动
     */
    public void recordAppLaunch() {
        int count = KvStore.get(STORE_ID).decodeInt(LAUNCH_APP_COUNT_KEY, 0);
        // The first-launch date is stamped only while the counter is 0. Example: the first call
        // reads 0, saves today and stores 1; the second reads 1 and stores 2, leaving the date as
        // it was.
        if (count == 0) {
            String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
            KvStore.get(STORE_ID).encode(LAUNCH_FIRST_DATE_KEY, today);
        }
        count++;
        Log.i("Wan", "记录应用启动次数：" + count);
        KvStore.get(STORE_ID).encode(LAUNCH_APP_COUNT_KEY, count);
    }

    public void refreshStartCount() {
        // Reloads the cache so a count written by incrementStartCount becomes visible to
        // getStartCount and isFirstStart.
        startCount = KvStore.get(STORE_ID).getInt(START_COUNT_KEY, 0);
        Log.i("Wan", "startCount refresh=" + startCount);
    }

    /**
     * 设置游戏状态
     *
     * @param gameState 当前游戏状态
     */
    public void setGameState(GameState gameState) {
        // Null is ignored, so once a state is set it can be replaced but never cleared.
        if (gameState != null)
            this.gameState = gameState;
    }

    public void saveWxLoginResult(WxLoginResult result) {
        // Null is ignored; the result is stored as JSON text that getWxLoginResult parses back.
        if (result == null) return;
        String resultJson = GsonUtils.toJson(result);
        KvStore.get(STORE_ID).encode(WX_LOGIN_RESULT_KEY, resultJson);
    }

    public void markBallEmbedGameSecondLaunch() {
        KvStore.get(STORE_ID).encode(BALL_EMBED_GAME_SECOND_LAUNCH_KEY, true);
    }

    /**
     * 内嵌游戏二次启动弹窗最近一次展示的日期
     * 格式：yyyy-MM-dd
     * @return 未展示过时为空字符串
     */
    public String getEmbedGuideDate() {
        return KvStore.get(STORE_ID).decodeString(EMBED_GUIDE_DATE_KEY, "");
    }

    /**
     * 记录内嵌游戏二次启动弹窗今天已展示
     */
    public void syncEmbedStatus() {
        // Overwrites the date on every call, so getEmbedGuideDate holds the latest day recorded.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        KvStore.get(STORE_ID).encode(EMBED_GUIDE_DATE_KEY, today);
    }

    public void markBallGameListGuideShown() {
        KvStore.get(STORE_ID).encode(BALL_GAME_LIST_GUIDE_KEY, true);
    }
}
