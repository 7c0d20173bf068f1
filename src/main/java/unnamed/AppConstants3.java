/*
 * Shared constants: launch-parameter keys, backend base URLs, relative API paths and on-disk
 * storage paths. Hosts and paths are plain strings to be joined by callers. StoragePaths is a
 * class rather than an interface so its paths can be reassigned: they are first built from the
 * external storage root when the class initializes, and refreshRootPaths rebuilds them under an
 * app-specific documents directory when scoped storage applies.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * Fields declared in an interface are implicitly public static final, so every value here except
 * those in StoragePaths is a compile-time constant.
 */
public interface AppConstants3 {
    String startFromKey = "start_from";
    String activityIdKey = "activityId";
    String activityEntranceKey ="activityEntrance";
    String sdkDirName = "ygsdk";
    /**
     * File.separator is the platform's separator character, "/" on Android.
     */
    String pathSeparator = File.separator;


    /**
     * Base URLs for each backend service, each ending with a slash; some use http and some use
     * https.
     */
    interface ServerHosts {
        //旧的 common
        String stgHost = "https://stg.adsdk-backend.example/";
        //新的 common
        String sdkHost = "https://sdk.adsdk-backend.example/";
        //广告服务
        String commonHost = "https://common.adsdk-backend.example/";
        //统计服务
        String statHost = "https://stat.adsdk-backend.example/";
        //指标服务
        String indicatorHost = "https://indicator.adsdk-backend.example/";

        //账号服务
        String accountHost = "https://account-portal.example/";
        //账号服务  test
        String testAccountHost = "http://test.account-portal.example/";
        //账号服务 pre
        String preAccountHost = "http://pre.account-portal.example/";
        //commerce暂时
        String commerceDevHost ="http://commerce-dev.commerce-partner.example/";
        String commerceAccountHost ="https://commerce.account-portal.example/";
        //account
        String commerceTestHttpHost = "http://commerce-test.commerce-partner.example/";
        //account
        String commerceTestHost = "https://commerce-test.commerce-partner.example/";
    }

    /**
     * Relative endpoint paths, each beginning with a slash.
     */
    interface ApiPaths {
        //某个租户下的自由流
        String autoV3StrategyListPath = "/api/pb/autoV3StrategyList";
        String autoStrategyListPath = "/api/pb/autoStrategyList";
        //补充的广告配置
        String adConfigV2RuleListPath = "/api/ad/config/v2/ruleList";
        //补充的广告配置
        String adGroupConfigRuleListPath = "/api/ad/group/config/ruleList";
        //广告配置列表
        String pbRuleListPath = "/api/pb/ruleList";
        String pbGroupRuleListPath = "/api/pb/groupRuleList";
        //获取CPM 默认配置
        String adConfigV2PosListPath = "/api/ad/config/v2/posList";
        //获取CPM 默认配置
        String adGroupConfigPosListPath = "/api/ad/group/config/posList";
        //预加载配置
        String adConfigV2PreLoadListPath = "/api/ad/config/v2/preLoadList";
        //预加载配置
        String adGroupConfigPreLoadPath = "/api/ad/group/config/preLoad";
        String combineGlobalConfigPath = "/api/ad/config/v2/combineGlobalConfig";
        String pbGlobalConfigPath ="/api/pb/globalConfig";
        String adConfigV2RatePoolConfigPath = "/api/ad/config/v2/ratePoolConfig"; //组件化广告 单条
        String adGroupRatePoolConfigPath = "/api/ad/group/config/ratePoolConfig"; //全量更新
        String uploadAdTimesPath = "/api/uploadAdTimes";
        String sensorEventPath = "/api/sensor/event";
        String uploadUserPropertyPath = "/api/common/uploadShenceUserProperty";
        String sendLogPath = "/api/sdkConfig/sendLog";
        String adErrorPath = "/api/error/adError";

        //sdk归因
        String uploadDataPath = "/api/common/uploadShenceData";
        /**
         * Holds the same path as uploadUserPropertyPath.
         */
        String uploadUserPropertyAltPath = "/api/common/uploadShenceUserProperty";

        /**
         * 登录注销相关
         */
        //检查登录注销账号状态
        String checkAccountStatusPath = "/api/account/checkStatus";

        //恢复注销账号
        String restoreAccountPath = "/api/account/restoreAccount";

        //天币记录
        String getTotalPackagePath = "/api/countCoinCide/getTotalPackage";
        String insertCoinCidePackagePath = "/api/countCoinCide/insertCoinCidePackage";

        /**
         * Unlike most paths here, this one has no /api prefix.
         */
        String protocolNoticePath = "/common/protocol/getProtocolNotice";

        //自由流V2
        String adGroupConfigV2AutoStrategyListPath = "/api/ad/group/config/v2/autoStrategyList";

        //自由流V3
        String adGroupConfigV3AutoStrategyListPath = "/api/ad/group/config/v3/autoStrategyList";
    }

    /**
     * Static fields initialize in declaration order on first use of this class, and each path is
     * built from the one declared before it, so the order of these lines matters.
     */
    class StoragePaths {
        //这些路径跟随 targetSdkVersion 和 系统版本号变化
        public static String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();//sd卡路径根目录
        public static String sdkRootDir = externalStorageRoot + pathSeparator + AppConstants3.sdkDirName;//ygsdk的主目录
        public static String imageCacheDir = sdkRootDir + pathSeparator + "image_cache";//图片缓存目录

        /**
         * Putting the package name in the file name gives each host app its own log test file
         * under the shared SDK directory.
         */
        public static String logTestFilePath = sdkRootDir + pathSeparator + AppUtils.getAppPackageName() + "_log_test_file.txt";//日志测试文件

        public static String downloadDir = sdkRootDir + pathSeparator + "app_download";//应用下载目录


        /**
         * targetSDK 30 及以上且系统 30 及以上、无全部文件访问权限时, 刷新根目录文件赋值
         */
        @TargetApi(Build.VERSION_CODES.R)
        public static void refreshRootPaths(Context appContext) {
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            // The runtime SDK_INT check comes before isExternalStorageManager, and &&
            // short-circuits, so that API 30 method is never called on older systems; @TargetApi
            // only silences lint. If any condition fails, the paths built at class initialization
            // stay as they are.
            if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && !Environment.isExternalStorageManager()) {
                // The new root is the app-specific documents directory returned by FileStorage.
                File documents = FileStorage.getExternalFilesDir(appContext, Environment.DIRECTORY_DOCUMENTS);
                externalStorageRoot = documents.getAbsolutePath();
                // Each derived path was concatenated once from the old root and does not follow
                // later changes, so all four must be rebuilt here; values read before this call
                // keep the old root.
                sdkRootDir = externalStorageRoot + pathSeparator + AppConstants3.sdkDirName;//ygsdk的主目录
                imageCacheDir = sdkRootDir + pathSeparator + "image_cache";//图片缓存目录
                logTestFilePath = sdkRootDir + pathSeparator + AppUtils.getAppPackageName() + "_log_test_file.txt";//日志测试文件
                downloadDir = sdkRootDir + pathSeparator + "app_download";//应用下载目录
            }
        }
    }
}
