package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

/**
 * AdConfig 管理类
 * 负责从服务端拉取广告配置信息
 * 封装配置拉取逻辑，提供简洁的调用接口
 *
 * @see GlobalConfigApi 底层仓库实现
 */
public class AdConfigManager {
    private static final String TAG = "or0";

    /**
     * volatile is needed so the double-checked lock in getInstance publishes a fully built
     * instance.
     */
    private static volatile AdConfigManager instance;
    private static boolean configRequested;
    private final GlobalConfigApi repository;

    /**
     * 私有构造函数
     * @param context Android 上下文
     */
    private AdConfigManager(Context context) {
        // Keeping the application context stops the singleton from holding an Activity. Only the
        // first caller's context is used.
        Context ctx = context.getApplicationContext();
        this.repository = new GlobalConfigApi(ctx);
    }

    /**
     * 获取单例实例
     *
     * @param context Android 上下文
     * @return AdConfigManager 实例
     */
    public static AdConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 是否已调用过 forceRefreshConfig
     *
     * @return true-已拉取 false-未拉取
     */
    public static boolean isConfigRequested() {
        return configRequested;
    }

    /**
     * 从服务端拉取配置信息
     *
     * @param callback 结果回调接口
     */
    public void loadConfig(final ResponseCallback2<AdConfig> callback) {
        // Unlike forceRefreshConfig, this does not set configRequested. On failure the callback
        // gets only the exception message, which may be null.
        repository.fetchCombinedConfig(jsonObject -> {
            // 将 JSONObject 转换为 AdConfig 对象
            AdConfig adConfig = JSON.parseObject(jsonObject.toString(), AdConfig.class);
            lastConfig = adConfig;
            callback.onSuccess(adConfig);
        }, e -> callback.onFail(e.getMessage()));
    }

    /**
     * 从网络拉取配置信息，并标记为已请求
     *
     * @param callback 结果回调接口
     */
    public void forceRefreshConfig(final ResponseCallback2<AdConfig> callback) {
        // Set before the request is sent. It stays true even if the request fails.
        configRequested = true;
        // 从网络请求数据
        repository.fetchGlobalConfig((config) -> {
            // 有请求到数据时
            lastConfig = config;
            callback.onSuccess(config);
        }, e -> callback.onFail(e.getMessage()));
    }


    private static volatile AdConfig lastConfig;

    /** The config last fetched, or null before the first answer. */
    public static AdConfig getAdConfig() {
        return lastConfig;
    }
}
