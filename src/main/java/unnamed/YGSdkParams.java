/*
 * Holds the configuration an app passes to the SDK at start-up: app identity, channels, privacy
 * options, feature flags, callbacks, and the IDs and keys for each ad source. Instances are made
 * through the nested builder. Its build() fills in a default only for fields that have a companion
 * "Set" flag and whose setter was never called, then calls the all-arguments constructor. Most
 * getters return the stored field as is. Many ad-source ID and key getters go through
 * resolveSourceValue, which prefers a non-empty value from AdSourceConfigManager's config map and
 * otherwise returns the local field. toBuilder() copies every raw field back into a builder so a
 * changed copy can be built, and a few instance setters let callers change channels, tracking
 * flags and listeners after construction.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.talratra.guang.base.log.LogConfigE;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方sdk需要的参数，所有的都在这里
 */
public class YGSdkParams {
    /**
     * Same number that defaultNetMode() returns. build() calls defaultNetMode(), not this
     * constant, so changing one of them does not change the other.
     */
    public static final int DEFAULT_NET_MODE = 1;
    /**
     * The three INDEX_ values match the index values that resolveSourceValue switches on: 0 reads
     * appId, 1 reads appKey and 2 reads appSecret from a source's config. The getters in this
     * class pass the literals 0 and 1 instead of these names.
     */
    public static final int INDEX_APP_ID = 0;
    public static final int INDEX_APP_KEY = 1;
    public static final int INDEX_APP_SECRET = 2;
    /**
     * Becomes 1 when the builder's setNetMode was never called. An explicit setNetMode(0) keeps 0,
     * because the default is chosen by the Set flag and not by the value.
     */
    private int netMode;
    private boolean isDebug;
    private String xiaomiAppId;
    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String baiduAppId;
    private String prdid;
    private String policyPageUrl;//隐私政策文件地址
    private String agreementPageUrl;//用户协议文件地址
    private String channel;//渠道号
    private String activityChannel;
    private String appName;
    private String appPackageName;
    private String appVersion;
    private int appVersionCode;
    private int appPversionCode;
    private String wxAppId;
    private String wxSecret;
    private SceneAdSdk.InitCallback gotoLoginHandler;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String bingomobiAppId;
    private String kuaiShouAppId;
    private String kuaiShouAppKey;
    private String kuaiShouAppWebKey;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String iqiyiAppId;
    private String umAppKey;
    private String umAppSecret;
    /**
     * Defaults to true through the builder, unlike most flags here, which default to false.
     * Turning it off requires an explicit setNeedInitOaid(false).
     */
    private boolean needInitOaid;
    /**
     * Becomes "65" only when the builder's setter was never called. An explicit null stays null,
     * because build() tests the Set flag rather than the value.
     */
    private String yingyongbaoChannel;
    /**
     * Becomes "68" under the same rule: only an untouched setter gives the default, and an
     * explicit null or "" is kept.
     */
    private String xiaomiChannel;
    private List<String> privacyDelayCallbackChannels;
    private boolean needRequestIMEI;
    private boolean enableInnerTrack;
    private String mustangAppKey;
    private String mustangSecurityKey;
    private String oppoAppId;
    private String vivoAppId;
    private String splashSlogan;
    private String beiZiAppId;
    private String zhongJianAppId;
    private String meteorAppId;
    private boolean enableLocationAttribution;
    private boolean forceNatureUser;//标记为使用自然量
    /**
     * Still carried through the constructor, build(), toBuilder() and its getter. It defaults to
     * false when never set.
     */
    @Deprecated
    private boolean useTTCustomImei;
    /**
     * Read only through getShuMengAppKey, which replaces a null or empty value with a built-in
     * constant. The field itself can therefore stay null.
     */
    private String shuMengAppKey;
    private String csjGameAppId;
    private String csjGameMinimumAdId;
    private String tanxAppId;
    private String tanxAppKey;
    private boolean useLocalAndroid;
    private boolean canWriteLogFile;
    /**
     * Builder gives -1 only when setMaxAdCacheMinute was never called. An explicit 0 is stored as
     * 0.
     */
    private int maxAdCacheMinute;//广告缓存时长（分钟），默认值-1
    private boolean supportGroupPackages;
    private boolean enableProductId;
    private String listenUsageTimeActivityFullName;
    private boolean enableAidRiskManagement;
    private Class<? extends ThirdPartyStatistics> thirdPartyStatisticsClass;
    private Class<? extends ExtraRewardProvider> beforeLogoutHint;
    private ResultCallback shumengInitListener;
    private PrivacyPolicyListener privacyPolicyListener;

    private ClearUserDataCallback clearUserDataCallback;
    private Class<? extends Activity> mainActivityClass;
    private CustomAttributionController customAttributionController;
    private String companyName;
    private String privacyCategory;
    private boolean privacySupportExit;//隐私政策，是否支持退出app选择
    /**
     * Null unless the builder was given an array. The array reference is stored as passed.
     */
    private LogConfigE[] logConfig;
    private boolean enableAdClickStatisticsInstall;
    /**
     * Both this and privacyDialogStyle default to 0 through the builder when their setters were
     * never called.
     */
    private int privacyMode;
    private List<String> privacyActivityChannel;
    private int privacyDialogStyle;
    private ExtraRewardParamCreator extraRewardParamCreator;
    /**
     * Defaults to true when the builder's setter was never called. Only
     * setExistsLoginModule(false) produces false.
     */
    private boolean existsLoginModule;
    private boolean enableMTrack;
    /**
     * Starts false unless set on the builder. The instance setter at the end of this class can
     * change it after construction.
     */
    private boolean privacyPureMode;
    /**
     * Lookup table read by getAppKeys. When setMAppKeys was never called, the builder supplies a
     * new empty HashMap, so a lookup then returns null rather than failing.
     */
    private Map<String, List<String>> mAppKeys;

    /**
     * Assigns every argument directly to its field, with no defaults, checks or copies; lists,
     * arrays, maps and callbacks are kept by reference. The positional order must stay in step
     * with the single call in YGSdkParamsBuilder.build(). Many neighbouring parameters share a
     * type, such as runs of String IDs and boolean flags, so a swapped pair would still compile.
     */
    public YGSdkParams(
            int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId,
            String csjMediationAppId, String baiduAppId, String prdid, String policyPageUrl, String agreementPageUrl,
            String channel, String activityChannel, String appName, String appPackageName, String appVersion,
            int appVersionCode, int appPversionCode, String wxAppId, String wxSecret,
            SceneAdSdk.InitCallback gotoLoginHandler, String mobvistaAppId, String mobvistaAppKey,
            String bingomobiAppId, String kuaiShouAppId, String kuaiShouAppKey, String kuaiShouAppWebKey,
            String sigmobAppId, String sigmobAppKey, String iqiyiAppId, String umAppKey, String umAppSecret,
            boolean needInitOaid, String yingyongbaoChannel, String xiaomiChannel,
            List<String> privacyDelayCallbackChannels, boolean needRequestIMEI, boolean enableInnerTrack,
            String mustangAppKey, String mustangSecurityKey, String oppoAppId, String vivoAppId, String splashSlogan,
            String beiZiAppId, String zhongJianAppId, String meteorAppId, boolean enableLocationAttribution,
            boolean forceNatureUser, boolean useTTCustomImei, String shuMengAppKey, String csjGameAppId,
            String csjGameMinimumAdId, String tanxAppId, String tanxAppKey, boolean useLocalAndroid,
            boolean canWriteLogFile, int maxAdCacheMinute, boolean supportGroupPackages,
            boolean enableProductId, String listenUsageTimeActivityFullName, boolean enableAidRiskManagement,
            Class<? extends ThirdPartyStatistics> thirdPartyStatisticsClass,
            Class<? extends ExtraRewardProvider> beforeLogoutHint, ResultCallback shumengInitListener,
            PrivacyPolicyListener privacyPolicyListener, Class<? extends Activity> mainActivityClass,
            CustomAttributionController customAttributionController, String companyName, String privacyCategory,
            boolean privacySupportExit, LogConfigE[] logConfig, boolean enableAdClickStatisticsInstall, int privacyMode,
            List<String> privacyActivityChannel, int privacyDialogStyle, ExtraRewardParamCreator extraRewardParamCreator,
            boolean existsLoginModule, boolean enableMTrack, boolean privacyPureMode,
            Map<String, List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.baiduAppId = baiduAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.gotoLoginHandler = gotoLoginHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.iqiyiAppId = iqiyiAppId;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.needInitOaid = needInitOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        this.splashSlogan = splashSlogan;
        this.beiZiAppId = beiZiAppId;
        this.zhongJianAppId = zhongJianAppId;
        this.meteorAppId = meteorAppId;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.useTTCustomImei = useTTCustomImei;
        this.shuMengAppKey = shuMengAppKey;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.tanxAppId = tanxAppId;
        this.tanxAppKey = tanxAppKey;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.shumengInitListener = shumengInitListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.privacySupportExit = privacySupportExit;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        this.enableMTrack = enableMTrack;
        this.privacyPureMode = privacyPureMode;
        this.mAppKeys = mAppKeys;
    }

    /**
     * Each call returns a fresh builder with every Set flag false. build() on it without any
     * setter calls therefore applies every default below.
     */
    public static YGSdkParams.YGSdkParamsBuilder builder() {
        return new YGSdkParams.YGSdkParamsBuilder();
    }

    /**
     * These default providers are called only from build(), and only for a field whose Set flag is
     * still false. Each returns a fixed value except defaultMAppKeys.
     */
    private static boolean defaultExistsLoginModule() {
        return true;
    }

    private static boolean defaultEnableMTrack() {
        return false;
    }

    private static boolean defaultPrivacyPureMode() {
        return false;
    }

    /**
     * Allocates a new map on every call, so two instances built without setMAppKeys never share
     * one map.
     */
    private static Map<String, List<String>> defaultMAppKeys() {
        return new HashMap<>();
    }

    /**
     * Returned as the String "65", not as a number, to match the String field it fills.
     */
    private static String defaultYingyongbaoChannel() {
        return "65";
    }

    private static String defaultXiaomiChannel() {
        return "68";
    }

    private static boolean defaultForceNatureUser() {
        return false;
    }

    private static boolean defaultUseTTCustomImei() {
        return false;
    }

    private static boolean defaultCanWriteLogFile() {
        return false;
    }

    /**
     * -1 is what getMaxAdCacheMinute reports when the builder never set a cache time.
     */
    private static int defaultMaxAdCacheMinute() {
        return -1;
    }

    private static boolean defaultSupportGroupPackages() {
        return false;
    }

    private static boolean defaultEnableProductId() {
        return false;
    }

    /**
     * Returns the same value as DEFAULT_NET_MODE, but as a literal, so the two are kept equal only
     * by hand.
     */
    private static int defaultNetMode() {
        return 1;
    }

    private static boolean defaultNeedInitOaid() {
        return true;
    }

    private static boolean defaultEnableAidRiskManagement() {
        return false;
    }

    private static boolean defaultPrivacySupportExit() {
        return false;
    }

    /**
     * With this default, getLogConfig returns null when no log configuration was given.
     */
    private static LogConfigE[] defaultLogConfig() {
        return null;
    }

    private static int defaultPrivacyMode() {
        return 0;
    }

    private static int defaultPrivacyDialogStyle() {
        return 0;
    }

    /**
     * Returns the stored prdid as given. getProductId() does not read this field and asks
     * SceneAdSdk instead.
     */
    public String getPrdid() {
        return this.prdid;
    }

    public List<String> getPrivacyActivityChannel() {
        return this.privacyActivityChannel;
    }

    public String getPrivacyCategory() {
        return this.privacyCategory;
    }

    /**
     * Returns the list reference given to the builder, or null if none was set. There is no
     * default list.
     */
    public List<String> getPrivacyDelayCallbackChannels() {
        return this.privacyDelayCallbackChannels;
    }

    public int getPrivacyDialogStyle() {
        return this.privacyDialogStyle;
    }

    public int getPrivacyMode() {
        return this.privacyMode;
    }

    public PrivacyPolicyListener getPrivacyPolicyListener() {
        return this.privacyPolicyListener;
    }

    public String getShuMengAppKey() {
        // Returns a built-in constant whenever the stored key is null or empty, since
        // TextUtils.isEmpty covers both. The result is therefore never null or "". This getter
        // does not consult the downloaded source config.
        return TextUtils.isEmpty(this.shuMengAppKey)
                ?
                "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALyxMfPpNma9/uJRo0vWI1wrKIa7Gb5pTwqt5A9DPKGPGHP67iD4Vhde1Vx7ltuiBpjdj/ZT79bU5ut1lSGnSj0CAwEAAQ=="
                : this.shuMengAppKey;
    }

    public ResultCallback getShumengInitListener() {
        return this.shumengInitListener;
    }

    public String getSigmobAppId() {
        // Passes index 0, so a non-empty appId from the config entry keyed by the upper-cased
        // source name wins over the local field. The key getter below uses index 1 for the same
        // source.
        return this.resolveSourceValue(this.sigmobAppId, "Sigmob", 0);
    }

    public String getSigmobAppKey() {
        // Index 1 reads the config entry's appKey. The log line for it prints "***" instead of the
        // value.
        return this.resolveSourceValue(this.sigmobAppKey, "Sigmob", 1);
    }

    public String getSplashSlogan() {
        return this.splashSlogan;
    }

    public String getTanxAppId() {
        // Source string "tanx" is upper-cased to "TANX" before the map lookup. The config map
        // therefore needs that exact key for the downloaded value to be used.
        return this.resolveSourceValue(this.tanxAppId, "tanx", 0);
    }

    public String getTanxAppKey() {
        // Same source key as the ID getter above, with index 1, so this reads the config entry's
        // appKey field.
        return this.resolveSourceValue(this.tanxAppKey, "tanx", 1);
    }

    public String getActivityChannel() {
        return this.activityChannel;
    }

    public Class<? extends ThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return this.thirdPartyStatisticsClass;
    }

    public String getAgreementPageUrl() {
        return this.agreementPageUrl;
    }

    public String getUmAppKey() {
        // Index 0 takes the config entry's appId field for this source, even though the local
        // field it falls back to is named as a key.
        return this.resolveSourceValue(this.umAppKey, "Umeng", 0);
    }

    public String getAppName() {
        return this.appName;
    }

    public String getUmAppSecret() {
        // Index 1 reads the entry's appKey field as the secret; appSecret (index 2) is not read
        // for this source.
        return this.resolveSourceValue(this.umAppSecret, "Umeng", 1);
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public String getVivoAppId() {
        // Only the app ID of this source goes through the config lookup; there is no key getter
        // for it in this class.
        return this.resolveSourceValue(this.vivoAppId, "VIVO", 0);
    }

    public int getAppPversionCode() {
        return this.appPversionCode;
    }

    public String getWxAppId() {
        // Returned as stored; the WeChat-style app ID and secret fields are not looked up in the
        // source config.
        return this.wxAppId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getWxSecret() {
        return this.wxSecret;
    }

    public int getAppVersionCode() {
        return this.appVersionCode;
    }

    public String getXiaomiAppId() {
        // Returned as stored with no config lookup, unlike most other app ID getters here.
        return this.xiaomiAppId;
    }

    public String getBaiduAppId() {
        // Resolved through the config map with index 0, falling back to the local ID when the
        // entry is missing or its appId is empty.
        return this.resolveSourceValue(this.baiduAppId, "baidu", 0);
    }

    public String getXiaomiChannel() {
        return this.xiaomiChannel;
    }

    public Class<? extends ExtraRewardProvider> getBeforeLogoutHint() {
        return this.beforeLogoutHint;
    }

    public String getYingyongbaoChannel() {
        // Returns "65" when the builder never set it, as traced in build().
        return this.yingyongbaoChannel;
    }

    public String getBeiZiAppId() {
        // Source string "BeiZi" becomes "BEIZI" for the lookup.
        return this.resolveSourceValue(this.beiZiAppId, "BeiZi", 0);
    }

    public String getZhongJianAppId() {
        // Source string "ZhongJian" becomes "ZHONGJIAN" for the lookup.
        return this.resolveSourceValue(this.zhongJianAppId, "ZhongJian", 0);
    }

    public String getBingomobiAppId() {
        // Resolved with index 0 from the entry keyed "BINGOMOBI".
        return this.resolveSourceValue(this.bingomobiAppId, "bingomobi", 0);
    }

    public String getKuaiShouAppKey() {
        // Index 1 for the source keyed "KUAISHOU"; the matching app ID getter uses index 0 for the
        // same entry.
        return this.resolveSourceValue(this.kuaiShouAppKey, "KuaiShou", 1);
    }

    public String getChannel() {
        return this.channel;
    }

    public String getKuaiShouAppWebKey() {
        // Returned as stored. Unlike the app ID and key of the same source, this web key never
        // takes a downloaded value.
        return this.kuaiShouAppWebKey;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public boolean isCanWriteLogFile() {
        return this.canWriteLogFile;
    }

    public String getCsjAppId() {
        // Key "CSJ" with index 0. The separate csjGameAppId and csjGameMinimumAdId getters below
        // return their fields without any lookup.
        return this.resolveSourceValue(this.csjAppId, "CSJ", 0);
    }

    public boolean isDebug() {
        return this.isDebug;
    }

    public String getCsjGameAppId() {
        return this.csjGameAppId;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return this.enableAdClickStatisticsInstall;
    }

    public String getCsjGameMinimumAdId() {
        return this.csjGameMinimumAdId;
    }

    public boolean isEnableAidRiskManagement() {
        return this.enableAidRiskManagement;
    }

    public String getCsjMediationAppId() {
        // "CSJMediation" is upper-cased to "CSJMEDIATION", which is a separate config entry from
        // the one read by getCsjAppId.
        return this.resolveSourceValue(this.csjMediationAppId, "CSJMediation", 0);
    }

    public boolean isEnableInnerTrack() {
        return this.enableInnerTrack;
    }

    public CustomAttributionController getCustomAttributionController() {
        return this.customAttributionController;
    }

    public boolean isEnableLocationAttribution() {
        return this.enableLocationAttribution;
    }

    public ExtraRewardParamCreator getExtraRewardParamCreator() {
        return this.extraRewardParamCreator;
    }

    public boolean isEnableMTrack() {
        return this.enableMTrack;
    }

    public String getGdtAppId() {
        // Resolved from the entry keyed "GDT" with index 0.
        return this.resolveSourceValue(this.gdtAppId, "GDT", 0);
    }

    public boolean isEnableProductId() {
        return this.enableProductId;
    }

    public SceneAdSdk.InitCallback getGotoLoginHandler() {
        return this.gotoLoginHandler;
    }

    public boolean isExistsLoginModule() {
        return this.existsLoginModule;
    }

    public String getIqiyiAppId() {
        // Resolved from the entry keyed "IQIYI" with index 0.
        return this.resolveSourceValue(this.iqiyiAppId, "IQIYI", 0);
    }

    public boolean isForceNatureUser() {
        return this.forceNatureUser;
    }

    public List<String> getAppKeys(String key) {
        // Returns null for a missing key. This requires mAppKeys to be non-null; the builder
        // supplies an empty map unless setMAppKeys(null) was called explicitly.
        return this.mAppKeys.get(key);
    }

    public boolean isNeedInitOaid() {
        return this.needInitOaid;
    }

    public String getKuaiShouAppId() {
        // Index 0 for the entry keyed "KUAISHOU", which is the same entry the app key getter
        // reads.
        return this.resolveSourceValue(this.kuaiShouAppId, "KuaiShou", 0);
    }

    public boolean isNeedRequestIMEI() {
        return this.needRequestIMEI;
    }

    public String getListenUsageTimeActivityFullName() {
        return this.listenUsageTimeActivityFullName;
    }

    public boolean isPrivacyPureMode() {
        return this.privacyPureMode;
    }

    public LogConfigE[] getLogConfig() {
        // Returns the stored array itself, so changes to its elements are seen by every holder of
        // this instance.
        return this.logConfig;
    }

    public boolean isPrivacySupportExit() {
        return this.privacySupportExit;
    }

    public Map<String, List<String>> getMAppKeys() {
        // Returns the same map object this instance holds, so entries added through it are seen by
        // later getAppKeys calls.
        return this.mAppKeys;
    }

    public boolean isSupportGroupPackages() {
        return this.supportGroupPackages;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return this.mainActivityClass;
    }

    public boolean isUseLocalAndroid() {
        return this.useLocalAndroid;
    }

    public int getMaxAdCacheMinute() {
        // -1 when never set on the builder; otherwise whatever was set, including 0 or negative
        // values.
        return this.maxAdCacheMinute;
    }

    @Deprecated
    public boolean isUseTTCustomImei() {
        return this.useTTCustomImei;
    }

    public String getMeteorAppId() {
        // Source string "meteor" becomes "METEOR" for the lookup.
        return this.resolveSourceValue(this.meteorAppId, "meteor", 0);
    }

    public void setActivityChannel(String activityChannel) {
        // Along with setChannel, setEnableMTrack, setPrivacyPolicyListener, setShumengInitListener
        // and setPrivacyPureMode, this is one of the few fields that can change after build().
        // Later getter calls return the new value.
        this.activityChannel = activityChannel;
    }

    public String getMobvistaAppId() {
        // Index 0 for the entry keyed "MOBVISTA"; the key getter below uses index 1.
        return this.resolveSourceValue(this.mobvistaAppId, "mobvista", 0);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMobvistaAppKey() {
        return this.resolveSourceValue(this.mobvistaAppKey, "mobvista", 1);
    }

    public void setEnableMTrack(boolean enableMTrack) {
        // Overwrites the value chosen at build time, including the builder default false.
        this.enableMTrack = enableMTrack;
    }

    public String getProductId() {
        // Does not read prdid. It returns whatever SceneAdSdk.getProductId() returns when called.
        return SceneAdSdk.getProductId();
    }

    public void setPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener) {
        // Replaces the listener given to the builder. getPrivacyPolicyListener returns this one
        // from then on.
        this.privacyPolicyListener = privacyPolicyListener;
    }

    public ClearUserDataCallback getClearUserDataCallback() {
        return this.clearUserDataCallback;
    }

    public String getMustangAppKey() {
        return this.mustangAppKey;
    }

    public void setShumengInitListener(ResultCallback shumengInitListener) {
        // Replaces the listener given to the builder; the previous one is no longer referenced
        // here.
        this.shumengInitListener = shumengInitListener;
    }

    public String getMustangSecurityKey() {
        return this.mustangSecurityKey;
    }

    public YGSdkParams.YGSdkParamsBuilder toBuilder() {
        // Passes every raw field through the builder setters, which also mark each Set flag true.
        // build() on the result therefore keeps copied values, including nulls, instead of
        // applying defaults; for example, a copied maxAdCacheMinute of -1 stays -1 because it now
        // counts as set. Lists, arrays, the map and the callbacks are passed as the same
        // references, so the copy and the original share them. Raw fields are copied rather than
        // getter results, so downloaded config values are not fixed into the copy.
        return (new YGSdkParams.YGSdkParamsBuilder()).setNetMode(this.netMode).setDebug(this.isDebug)
                .setXiaomiAppId(this.xiaomiAppId).setGdtAppId(this.gdtAppId).setCsjAppId(this.csjAppId)
                .setCsjMediationAppId(this.csjMediationAppId).setBaiduAppId(this.baiduAppId).setPrdid(this.prdid)
                .setPolicyPageUrl(this.policyPageUrl).setAgreementPageUrl(this.agreementPageUrl)
                .setChannel(this.channel).setActivityChannel(this.activityChannel).setAppName(this.appName)
                .setAppPackageName(this.appPackageName).setAppVersion(this.appVersion).setAppVersionCode(this.appVersionCode)
                .setAppPversionCode(this.appPversionCode).setWxAppId(this.wxAppId).setWxSecret(this.wxSecret)
                .setGotoLoginHandler(this.gotoLoginHandler).setMobvistaAppId(this.mobvistaAppId)
                .setMobvistaAppKey(this.mobvistaAppKey).setBingomobiAppId(this.bingomobiAppId)
                .setKuaiShouAppId(this.kuaiShouAppId).setKuaiShouAppKey(this.kuaiShouAppKey)
                .setKuaiShouAppWebKey(this.kuaiShouAppWebKey).setSigmobAppId(this.sigmobAppId)
                .setSigmobAppKey(this.sigmobAppKey).setIqiyiAppId(this.iqiyiAppId).setUmAppKey(this.umAppKey)
                .setUmAppSecret(this.umAppSecret).setNeedInitOaid(this.needInitOaid)
                .setYingyongbaoChannel(this.yingyongbaoChannel).setXiaomiChannel(this.xiaomiChannel)
                .setPrivacyDelayCallbackChannels(this.privacyDelayCallbackChannels)
                .setNeedRequestIMEI(this.needRequestIMEI).setEnableInnerTrack(this.enableInnerTrack)
                .setMustangAppKey(this.mustangAppKey).setMustangSecurityKey(this.mustangSecurityKey).setOppoAppId(this.oppoAppId)
                .setVivoAppId(this.vivoAppId).setSplashSlogan(this.splashSlogan).setBeiZiAppId(this.beiZiAppId)
                .setZhongJianAppId(this.zhongJianAppId).setMeteorAppId(this.meteorAppId)
                .setEnableLocationAttribution(this.enableLocationAttribution).setForceNatureUser(this.forceNatureUser)
                .setUseTTCustomImei(this.useTTCustomImei).setShuMengAppKey(this.shuMengAppKey)
                .setCsjGameAppId(this.csjGameAppId).setCsjGameMinimumAdId(this.csjGameMinimumAdId)
                .setTanxAppId(this.tanxAppId).setTanxAppKey(this.tanxAppKey)
                .setUseLocalAndroid(this.useLocalAndroid).setCanWriteLogFile(this.canWriteLogFile)
                .setMaxAdCacheMinute(this.maxAdCacheMinute).setSupportGroupPackages(this.supportGroupPackages)
                .setEnableProductId(this.enableProductId).setListenUsageTimeActivityFullName(this.listenUsageTimeActivityFullName)
                .setEnableAidRiskManagement(this.enableAidRiskManagement).setThirdPartyStatisticsClass(this.thirdPartyStatisticsClass)
                .setBeforeLogoutHint(this.beforeLogoutHint).setShumengInitListener(this.shumengInitListener)
                .setPrivacyPolicyListener(this.privacyPolicyListener).setMainActivityClass(this.mainActivityClass)
                .setCustomAttributionController(this.customAttributionController).setCompanyName(this.companyName)
                .setPrivacyCategory(this.privacyCategory).setPrivacySupportExit(this.privacySupportExit)
                .setLogConfig(this.logConfig).setEnableAdClickStatisticsInstall(this.enableAdClickStatisticsInstall)
                .setPrivacyMode(this.privacyMode).setPrivacyActivityChannel(this.privacyActivityChannel)
                .setPrivacyDialogStyle(this.privacyDialogStyle)
                .setExtraRewardParamCreator(this.extraRewardParamCreator).setExistsLoginModule(this.existsLoginModule)
                .setEnableMTrack(this.enableMTrack).setPrivacyPureMode(this.privacyPureMode)
                .setMAppKeys(this.mAppKeys);
    }

    public int getNetMode() {
        return this.netMode;
    }

    public String getOppoAppId() {
        // Source string "OPPO" is already upper case, so the lookup key is the same string.
        return this.resolveSourceValue(this.oppoAppId, "OPPO", 0);
    }

    public String getPolicyPageUrl() {
        return this.policyPageUrl;
    }

    // 优先使用下发的广告源配置，没有时使用本地值；index：0 appId，1 appKey，2 appSecret，-1 直接返回本地值
    private String resolveSourceValue(String rawValue, String sourceName, int index) {
        // -1 skips both the config lookup and logging and returns the local value unchanged, even
        // when it is null.
        if (index == -1) {
            return rawValue;
        } else {
            // Read again on every call, so a getter's result can change once the manager holds
            // different configs. Each resolving getter call also writes a log line.
            Map<String, AdSourceIDConfig> configMap = AdSourceConfigManager.getInstance().getAdSourceIdConfigs();
            // For example, "CSJMediation" becomes "CSJMEDIATION" and "tanx" becomes "TANX". Config
            // keys must already be in that form to match.
            String key = sourceName.toUpperCase();
            // A missing key and a key mapped to null both fall through to the local value below.
            if (configMap.containsKey(key)) {
                AdSourceIDConfig config = configMap.get(key);
                if (config != null) {
                    String keyValue = null;
                    // Any index other than 0, 1 or 2 leaves keyValue null, which the empty check
                    // below treats as having no downloaded value.
                    switch (index) {
                        case 0:
                            keyValue = config.appId;
                            break;
                        case 1:
                            keyValue = config.appKey;
                            break;
                        case 2:
                            keyValue = config.appSecret;
                            break;
                    }

                    // Null and "" both fail this check, so an empty downloaded value never
                    // replaces the local one. For example, a config appId of "" with a local "123"
                    // returns "123".
                    if (!TextUtils.isEmpty(keyValue)) {
                        // Only index 0 (an app ID) is logged in full; keys and secrets appear as
                        // "***".
                        Logger.d("ygsdk_AD_SOURCE", "初始化广告源使用配置下发，" + sourceName + "，" + (index == 0 ? keyValue : "***"));
                        return keyValue;
                    }
                }
            }

            // Local fallback, logged with the same masking rule. rawValue may itself be null or
            // empty and is returned unchanged.
            Logger.d("ygsdk_AD_SOURCE", "初始化广告源使用本地配置，" + sourceName + "，" + (index == 0 ? rawValue : "***"));
            return rawValue;
        }
    }

    /**
     * Collects values through chainable setters that each return this. Fields with a companion
     * boolean Set flag get a default in build() only if their setter was never called. All other
     * fields go to the constructor as they stand, so unset strings and objects arrive as null,
     * ints as 0 and booleans as false.
     */
    public static class YGSdkParamsBuilder {
        /**
         * Set flags record whether a setter ran. This lets build() tell an explicit value apart
         * from Java's zero default, since 0, false or null could be a deliberate choice.
         */
        private boolean netModeSet;
        private int netMode;
        private boolean isDebug;
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String baiduAppId;
        private String prdid;
        private String policyPageUrl;
        private String agreementPageUrl;
        private String channel;
        private String activityChannel;
        private String appName;
        private String appPackageName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private SceneAdSdk.InitCallback gotoLoginHandler;
        private String mobvistaAppId;
        private String mobvistaAppKey;
        private String bingomobiAppId;
        private String kuaiShouAppId;
        private String kuaiShouAppKey;
        private String kuaiShouAppWebKey;
        private String sigmobAppId;
        private String sigmobAppKey;
        private String iqiyiAppId;
        private String umAppKey;
        private String umAppSecret;
        /**
         * Needed here because this field's default is true, so false alone cannot mean "never
         * set".
         */
        private boolean needInitOaidSet;
        private boolean needInitOaid;
        /**
         * Lets build() keep an explicit null or "" instead of replacing it with "65".
         */
        private boolean yingyongbaoChannelSet;
        private String yingyongbaoChannel;
        private boolean xiaomiChannelSet;
        private String xiaomiChannel;
        private List<String> privacyDelayCallbackChannels;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private String mustangAppKey;
        private String mustangSecurityKey;
        private String oppoAppId;
        private String vivoAppId;
        private String splashSlogan;
        private String beiZiAppId;
        private String zhongJianAppId;
        private String meteorAppId;
        private boolean enableLocationAttribution;
        private boolean forceNatureUserSet;
        private boolean forceNatureUser;
        private boolean useTTCustomImeiSet;
        private boolean useTTCustomImei;
        private String shuMengAppKey;
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private String tanxAppId;
        private String tanxAppKey;
        private boolean useLocalAndroid;
        private boolean canWriteLogFileSet;
        private boolean canWriteLogFile;
        /**
         * Distinguishes an explicit 0 from an unset value, which becomes -1.
         */
        private boolean maxAdCacheMinuteSet;
        private int maxAdCacheMinute;
        private boolean supportGroupPackagesSet;
        private boolean supportGroupPackages;
        private boolean enableProductIdSet;
        private boolean enableProductId;
        private String listenUsageTimeActivityFullName;
        private boolean enableAidRiskManagementSet;
        private boolean enableAidRiskManagement;
        private Class<? extends ThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends ExtraRewardProvider> beforeLogoutHint;
        private ResultCallback shumengInitListener;
        private PrivacyPolicyListener privacyPolicyListener;
        private Class<? extends Activity> mainActivityClass;
        private CustomAttributionController customAttributionController;
        private String companyName;
        private String privacyCategory;
        private boolean privacySupportExitSet;
        private boolean privacySupportExit;
        private boolean logConfigSet;
        private LogConfigE[] logConfig;
        private boolean enableAdClickStatisticsInstall;
        private boolean privacyModeSet;
        private int privacyMode;
        private List<String> privacyActivityChannel;
        private boolean privacyDialogStyleSet;
        private int privacyDialogStyle;
        private ExtraRewardParamCreator extraRewardParamCreator;
        private boolean existsLoginModuleSet;
        private boolean existsLoginModule;
        private boolean enableMTrackSet;
        private boolean enableMTrack;
        private boolean privacyPureModeSet;
        private boolean privacyPureMode;
        /**
         * When false at build time, a new empty map replaces the null field.
         */
        private boolean mAppKeysSet;
        private Map<String, List<String>> mAppKeys;

        public YGSdkParams.YGSdkParamsBuilder setEnableProductId(boolean enableProductId) {
            // An explicit false still sets the flag, which gives the same result as the default
            // false, but it is recorded as set.
            this.enableProductId = enableProductId;
            this.enableProductIdSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setYingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel = yingyongbaoChannel;
            // Setting null marks the field as set, so build() passes null through instead of "65".
            this.yingyongbaoChannelSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setExistsLoginModule(boolean existsLoginModule) {
            // Only an explicit false here makes isExistsLoginModule return false, since the unset
            // default is true.
            this.existsLoginModule = existsLoginModule;
            this.existsLoginModuleSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setZhongJianAppId(String zhongJianAppId) {
            // Plain setters like this one have no flag, so a field that is never set reaches the
            // constructor as null.
            this.zhongJianAppId = zhongJianAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setExtraRewardParamCreator(ExtraRewardParamCreator extraRewardParamCreator) {
            this.extraRewardParamCreator = extraRewardParamCreator;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setForceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser = forceNatureUser;
            this.forceNatureUserSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setGotoLoginHandler(SceneAdSdk.InitCallback gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setIqiyiAppId(String iqiyiAppId) {
            this.iqiyiAppId = iqiyiAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setDebug(boolean isDebug) {
            // No Set flag, so isDebug is false unless this is called with true.
            this.isDebug = isDebug;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setKuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setKuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setKuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setLogConfig(LogConfigE[] logConfig) {
            // The unset default is also null, so passing null here and never calling the setter
            // give the same built value.
            this.logConfig = logConfig;
            this.logConfigSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setMAppKeys(Map<String, List<String>> mAppKeys) {
            this.mAppKeys = mAppKeys;
            // setMAppKeys(null) marks the field as set, so build() keeps null instead of creating
            // an empty map, and getAppKeys on the built instance would then dereference null.
            this.mAppKeysSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setMainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setMaxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            // setMaxAdCacheMinute(0) keeps 0; only a builder that never calls this gets -1.
            this.maxAdCacheMinuteSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setMeteorAppId(String meteorAppId) {
            this.meteorAppId = meteorAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setMobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setMobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setSplashSlogan(String splashSlogan) {
            this.splashSlogan = splashSlogan;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setBeiZiAppId(String beiZiAppId) {
            this.beiZiAppId = beiZiAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setNeedInitOaid(boolean needInitOaid) {
            this.needInitOaid = needInitOaid;
            // Passing false is the only way to disable this flag, because the unset default is
            // true.
            this.needInitOaidSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setNeedRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setNetMode(int netMode) {
            this.netMode = netMode;
            // Without this call, build() uses defaultNetMode(), which is 1, rather than the
            // field's zero value.
            this.netModeSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setOppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPolicyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPrivacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPrdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setActivityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPrivacyActivityChannel(List<String> privacyActivityChannel) {
            this.privacyActivityChannel = privacyActivityChannel;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setAgreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPrivacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) {
            this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPrivacyDialogStyle(int privacyDialogStyle) {
            this.privacyDialogStyle = privacyDialogStyle;
            // Marked as set even when the value is 0, which matches the default anyway.
            this.privacyDialogStyleSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setAppPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPrivacyMode(int privacyMode) {
            this.privacyMode = privacyMode;
            // Same pattern as the dialog style: an explicit 0 and an unset value give the same
            // result.
            this.privacyModeSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setUseLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPrivacySupportExit(boolean privacySupportExit) {
            this.privacySupportExit = privacySupportExit;
            // Explicit false and unset both give false, but the flag still records the call.
            this.privacySupportExitSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setBeforeLogoutHint(Class<? extends ExtraRewardProvider> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setShuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setShumengInitListener(ResultCallback shumengInitListener) {
            this.shumengInitListener = shumengInitListener;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setSigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setSigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setCanWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile = canWriteLogFile;
            // Unset gives false through defaultCanWriteLogFile.
            this.canWriteLogFileSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setSupportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            // Unset gives false through defaultSupportGroupPackages.
            this.supportGroupPackagesSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setXiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setTanxAppId(String tanxAppId) {
            this.tanxAppId = tanxAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setTanxAppKey(String tanxAppKey) {
            this.tanxAppKey = tanxAppKey;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setCsjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setThirdPartyStatisticsClass(Class<? extends ThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setCsjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setUmAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setCsjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setUmAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setMustangSecurityKey(String mustangSecurityKey) {
            this.mustangSecurityKey = mustangSecurityKey;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setEnableAidRiskManagement(boolean enableAidRiskManagement) {
            this.enableAidRiskManagement = enableAidRiskManagement;
            // Unset gives false through defaultEnableAidRiskManagement.
            this.enableAidRiskManagementSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setCustomAttributionController(CustomAttributionController customAttributionController) {
            this.customAttributionController = customAttributionController;
            return this;
        }

        @Deprecated
        public YGSdkParams.YGSdkParamsBuilder setUseTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei = useTTCustomImei;
            // Still participates in the flag-and-default scheme; unset gives false.
            this.useTTCustomImeiSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setXiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel = xiaomiChannel;
            // An explicit value, even null, replaces the "68" default.
            this.xiaomiChannelSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setEnableMTrack(boolean enableMTrack) {
            this.enableMTrack = enableMTrack;
            // Unset gives false; the built instance's setEnableMTrack can still change it later.
            this.enableMTrackSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setEnableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setWxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setEnableLocationAttribution(boolean enableLocationAttribution) {
            this.enableLocationAttribution = enableLocationAttribution;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setBingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setPrivacyPureMode(boolean privacyPureMode) {
            this.privacyPureMode = privacyPureMode;
            // Unset gives false; the instance setter can also change it after build().
            this.privacyPureModeSet = true;
            return this;
        }

        public YGSdkParams.YGSdkParamsBuilder setMustangAppKey(String mustangAppKey) {
            this.mustangAppKey = mustangAppKey;
            return this;
        }

        /**
         * Resolves each defaultable field from its flag, then makes one constructor call. For
         * example, a builder on which only setMaxAdCacheMinute(5) and setNeedInitOaid(false) were
         * called gives netMode 1, needInitOaid false, maxAdCacheMinute 5, yingyongbaoChannel "65",
         * xiaomiChannel "68", existsLoginModule true and an empty mAppKeys map. The builder is not
         * reset, so calling build() again makes another instance with the same values.
         */
        public YGSdkParams build() {
            int netModeValue = this.netMode;
            if (!this.netModeSet) {
                netModeValue = YGSdkParams.defaultNetMode();
            }

            boolean needInitOaidValue = this.needInitOaid;
            if (!this.needInitOaidSet) {
                needInitOaidValue = YGSdkParams.defaultNeedInitOaid();
            }

            // A String default chosen by the flag and not by a null check, so an explicit null
            // survives.
            String yingyongbaoChannelValue = this.yingyongbaoChannel;
            if (!this.yingyongbaoChannelSet) {
                yingyongbaoChannelValue = YGSdkParams.defaultYingyongbaoChannel();
            }

            String xiaomiChannelValue = this.xiaomiChannel;
            if (!this.xiaomiChannelSet) {
                xiaomiChannelValue = YGSdkParams.defaultXiaomiChannel();
            }

            boolean forceNatureUserValue = this.forceNatureUser;
            if (!this.forceNatureUserSet) {
                forceNatureUserValue = YGSdkParams.defaultForceNatureUser();
            }

            boolean useTTCustomImeiValue = this.useTTCustomImei;
            if (!this.useTTCustomImeiSet) {
                useTTCustomImeiValue = YGSdkParams.defaultUseTTCustomImei();
            }

            boolean canWriteLogFileValue = this.canWriteLogFile;
            if (!this.canWriteLogFileSet) {
                canWriteLogFileValue = YGSdkParams.defaultCanWriteLogFile();
            }

            int maxAdCacheMinuteValue = this.maxAdCacheMinute;
            if (!this.maxAdCacheMinuteSet) {
                maxAdCacheMinuteValue = YGSdkParams.defaultMaxAdCacheMinute();
            }

            boolean supportGroupPackagesValue = this.supportGroupPackages;
            if (!this.supportGroupPackagesSet) {
                supportGroupPackagesValue = YGSdkParams.defaultSupportGroupPackages();
            }

            boolean enableProductIdValue = this.enableProductId;
            if (!this.enableProductIdSet) {
                enableProductIdValue = YGSdkParams.defaultEnableProductId();
            }

            boolean enableAidRiskManagementValue = this.enableAidRiskManagement;
            if (!this.enableAidRiskManagementSet) {
                enableAidRiskManagementValue = YGSdkParams.defaultEnableAidRiskManagement();
            }

            boolean privacySupportExitValue = this.privacySupportExit;
            if (!this.privacySupportExitSet) {
                privacySupportExitValue = YGSdkParams.defaultPrivacySupportExit();
            }

            LogConfigE[] logConfigValue = this.logConfig;
            if (!this.logConfigSet) {
                logConfigValue = YGSdkParams.defaultLogConfig();
            }

            int privacyModeValue = this.privacyMode;
            if (!this.privacyModeSet) {
                privacyModeValue = YGSdkParams.defaultPrivacyMode();
            }

            int privacyDialogStyleValue = this.privacyDialogStyle;
            if (!this.privacyDialogStyleSet) {
                privacyDialogStyleValue = YGSdkParams.defaultPrivacyDialogStyle();
            }

            boolean existsLoginModuleValue = this.existsLoginModule;
            if (!this.existsLoginModuleSet) {
                existsLoginModuleValue = YGSdkParams.defaultExistsLoginModule();
            }

            boolean enableMTrackValue = this.enableMTrack;
            if (!this.enableMTrackSet) {
                enableMTrackValue = YGSdkParams.defaultEnableMTrack();
            }

            boolean privacyPureModeValue = this.privacyPureMode;
            if (!this.privacyPureModeSet) {
                privacyPureModeValue = YGSdkParams.defaultPrivacyPureMode();
            }

            // A new map is created on each build() call when unset, so instances built from one
            // builder do not share it.
            Map<String, List<String>> mAppKeysValue = this.mAppKeys;
            if (!this.mAppKeysSet) {
                mAppKeysValue = YGSdkParams.defaultMAppKeys();
            }

            // Argument order must match the constructor's parameter order exactly. Resolved locals
            // replace the raw fields only for the flagged fields; every other field is passed raw.
            return new YGSdkParams(netModeValue, this.isDebug, this.xiaomiAppId, this.gdtAppId, this.csjAppId, this.csjMediationAppId, this.baiduAppId, this.prdid, this.policyPageUrl, this.agreementPageUrl, this.channel, this.activityChannel, this.appName, this.appPackageName, this.appVersion, this.appVersionCode, this.appPversionCode, this.wxAppId, this.wxSecret, this.gotoLoginHandler, this.mobvistaAppId, this.mobvistaAppKey, this.bingomobiAppId, this.kuaiShouAppId, this.kuaiShouAppKey, this.kuaiShouAppWebKey, this.sigmobAppId, this.sigmobAppKey, this.iqiyiAppId, this.umAppKey, this.umAppSecret, needInitOaidValue, yingyongbaoChannelValue, xiaomiChannelValue, this.privacyDelayCallbackChannels, this.needRequestIMEI, this.enableInnerTrack, this.mustangAppKey, this.mustangSecurityKey, this.oppoAppId, this.vivoAppId, this.splashSlogan, this.beiZiAppId, this.zhongJianAppId, this.meteorAppId, this.enableLocationAttribution, forceNatureUserValue, useTTCustomImeiValue, this.shuMengAppKey, this.csjGameAppId, this.csjGameMinimumAdId, this.tanxAppId, this.tanxAppKey, this.useLocalAndroid, canWriteLogFileValue, maxAdCacheMinuteValue, supportGroupPackagesValue, enableProductIdValue, this.listenUsageTimeActivityFullName, enableAidRiskManagementValue, this.thirdPartyStatisticsClass, this.beforeLogoutHint, this.shumengInitListener, this.privacyPolicyListener, this.mainActivityClass, this.customAttributionController, this.companyName, this.privacyCategory, privacySupportExitValue, logConfigValue, this.enableAdClickStatisticsInstall, privacyModeValue, this.privacyActivityChannel, privacyDialogStyleValue, this.extraRewardParamCreator, existsLoginModuleValue, enableMTrackValue, privacyPureModeValue, mAppKeysValue);
        }

        @Override
        public String toString() {
            // Prints the builder's raw fields, not the values build() would use. For example, an
            // unset maxAdCacheMinute shows 0 rather than -1, and an unset mAppKeys shows null. The
            // "$value" suffix marks the fields that have defaults. The Set flags themselves are
            // not printed, and logConfig goes through Arrays.deepToString so its elements appear.
            return "YGSdkParams.YGSdkParamsBuilder(netMode$value=" + this.netMode + ", isDebug=" + this.isDebug + ", xiaomiAppId=" + this.xiaomiAppId + ", gdtAppId=" + this.gdtAppId + ", csjAppId=" + this.csjAppId + ", csjMediationAppId=" + this.csjMediationAppId + ", baiduAppId=" + this.baiduAppId + ", prdid=" + this.prdid + ", policyPageUrl=" + this.policyPageUrl + ", agreementPageUrl=" + this.agreementPageUrl + ", channel=" + this.channel + ", activityChannel=" + this.activityChannel + ", appName=" + this.appName + ", appPackageName=" + this.appPackageName + ", appVersion=" + this.appVersion + ", appVersionCode=" + this.appVersionCode + ", appPversionCode=" + this.appPversionCode + ", wxAppId=" + this.wxAppId + ", wxSecret=" + this.wxSecret + ", gotoLoginHandler=" + this.gotoLoginHandler + ", mobvistaAppId=" + this.mobvistaAppId + ", mobvistaAppKey=" + this.mobvistaAppKey + ", bingomobiAppId=" + this.bingomobiAppId + ", kuaiShouAppId=" + this.kuaiShouAppId + ", kuaiShouAppKey=" + this.kuaiShouAppKey + ", kuaiShouAppWebKey=" + this.kuaiShouAppWebKey + ", sigmobAppId=" + this.sigmobAppId + ", sigmobAppKey=" + this.sigmobAppKey + ", iqiyiAppId=" + this.iqiyiAppId + ", umAppKey=" + this.umAppKey + ", umAppSecret=" + this.umAppSecret + ", needInitOaid$value=" + this.needInitOaid + ", yingyongbaoChannel$value=" + this.yingyongbaoChannel + ", xiaomiChannel$value=" + this.xiaomiChannel + ", privacyDelayCallbackChannels=" + this.privacyDelayCallbackChannels + ", needRequestIMEI=" + this.needRequestIMEI + ", enableInnerTrack=" + this.enableInnerTrack + ", mustangAppKey=" + this.mustangAppKey + ", mustangSecurityKey=" + this.mustangSecurityKey + ", oppoAppId=" + this.oppoAppId + ", vivoAppId=" + this.vivoAppId + ", SplashSlogan=" + this.splashSlogan + ", beiZiAppId=" + this.beiZiAppId + ", zhongJianAppId=" + this.zhongJianAppId + ", meteorAppId=" + this.meteorAppId + ", enableLocationAttribution=" + this.enableLocationAttribution + ", forceNatureUser$value=" + this.forceNatureUser + ", useTTCustomImei$value=" + this.useTTCustomImei + ", shuMengAppKey=" + this.shuMengAppKey + ", csjGameAppId=" + this.csjGameAppId + ", csjGameMinimumAdId=" + this.csjGameMinimumAdId + ", tanxAppId=" + this.tanxAppId + ", tanxAppKey=" + this.tanxAppKey + ", useLocalAndroid=" + this.useLocalAndroid + ", canWriteLogFile$value=" + this.canWriteLogFile + ", maxAdCacheMinute$value=" + this.maxAdCacheMinute + ", supportGroupPackages$value=" + this.supportGroupPackages + ", enableProductId$value=" + this.enableProductId + ", listenUsageTimeActivityFullName=" + this.listenUsageTimeActivityFullName + ", enableAidRiskManagement$value=" + this.enableAidRiskManagement + ", thirdPartyStatisticsClass=" + this.thirdPartyStatisticsClass + ", beforeLogoutHint=" + this.beforeLogoutHint + ", shumengInitListener=" + this.shumengInitListener + ", privacyPolicyListener=" + this.privacyPolicyListener + ", mainActivityClass=" + this.mainActivityClass + ", customAttributionController=" + this.customAttributionController + ", companyName=" + this.companyName + ", privacyCategory=" + this.privacyCategory + ", privacySupportExit$value=" + this.privacySupportExit + ", logConfig$value=" + Arrays.deepToString(this.logConfig) + ", enableAdClickStatisticsInstall=" + this.enableAdClickStatisticsInstall + ", privacyMode$value=" + this.privacyMode + ", privacyActivityChannel=" + this.privacyActivityChannel + ", privacyDialogStyle$value=" + this.privacyDialogStyle + ", extraRewardParamCreator=" + this.extraRewardParamCreator + ", existsLoginModule$value=" + this.existsLoginModule + ", enableMTrack$value=" + this.enableMTrack + ", privacyPureMode$value=" + this.privacyPureMode + ", mAppKeys$value=" + this.mAppKeys + ")";
        }
    }


    /** Turns the M_prepare/M_get/M_show tracking on (the app's first manual prepare does). */
    public void setPrivacyPureMode(boolean privacyPureMode) {
        // Only assigns the field that isPrivacyPureMode returns; no other code in this class reads
        // it or reacts to the change.
        this.privacyPureMode = privacyPureMode;
    }
}
