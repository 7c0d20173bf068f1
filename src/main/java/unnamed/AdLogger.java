/*
 * Builds diagnostic log lines about ad fill and show results, attribution, callback anchors,
 * initialization settings, in-app orders and pre-initialization, and writes them through Logger2
 * under one tag. Every method returns at once unless SceneAdSdk reports debug mode, so none of
 * this output appears in release builds. Many methods add a hint, chosen by matching substrings of
 * an error message or by checking error codes and config values. The only shared state is
 * loggedSources, which lets each ad source's version be logged once per process. logInit also
 * schedules two delayed checks on the main thread executor that warn if later setup steps were
 * skipped.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

public class AdLogger {

    /**
     * Shared by every line written here so all of this output can be filtered together.
     */
    private static final String TAG = "YG_MTS";

    /**
     * Holds the names of ad sources whose version has already been logged; stays null until the
     * first debug-mode call to logAdSource.
     */
    public static HashSet<String> loggedSources;

    /**
     * Adds the stgId from the position config when one exists, then one hint chosen from msg.
     * Because contains is called on msg, msg must be non-null.
     */
    public static void logFillFailure(String stgId, String msg) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【广告】物理位").append(stgId).append("广告请求填充失败");
        // A null config only drops the ", stgId=" part; the rest of the message is still logged.
        PositionConfigBean positionConfigBean = AdSdkManager.getPositionConfig(stgId);
        if (positionConfigBean != null) {
            sb.append(", stgId=").append(positionConfigBean.getStgId());
        }
        sb.append(", msg=").append(msg);
        // Only the first matching branch adds its hint: a msg holding both "加载失败" and "loader为空"
        // gets only the load-failure hint.
        if (msg.contains("G策略列表为空")) {
            sb.append("。建议：检查子母包配置是否正确，即初始化supportGroupPackages若是子包配置则设置为true");
        } else if (msg.contains("配置不存在") || msg.contains("配置为空") || msg.contains("策略为空")) {
            sb.append("。建议：咨询运营是否没有配置策略");
        } else if (msg.contains("加载失败") || msg.contains("加载超时")) {
            sb.append("。建议：把stgId给运营配置一下兜底代码位提高填充率，或检查设备是否被拉黑");
        } else if (msg.contains("loader为空")) {
            sb.append("。建议：检查stgId下配置的广告源是否依赖");
        }
        Logger2.info(TAG, sb.toString());
    }

    public static void logFillSuccess(String stgId, AdLoader loader) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【广告】物理位").append(stgId).append("广告请求填充成功");
        // Both the loader and its strategy info must be non-null before the strategy's stgId is
        // appended.
        if (loader != null && loader.getStrategyInfo() != null) {
            sb.append(", stgId=").append(loader.getStrategyInfo().getStgId());
        }
        Logger2.info(TAG, sb.toString());
    }

    public static void logPreLoadStart() {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        Logger2.info(TAG, "【广告】启动预加载");
    }

    public static void logShowFailure(String stgId, AdError adError) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【广告】物理位").append(stgId).append("展示失败");
        // A null adError still logs the failure line, just without a code or message.
        if (adError != null) {
            sb.append(": code=").append(adError.getCode()).append(", msg=").append(adError.getMessage());
        }
        Logger2.info(TAG, sb.toString());
    }

    public static void logShowSuccess(String stgId) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【广告】物理位").append(stgId).append("展示成功");
        Logger2.info(TAG, sb.toString());
    }

    /**
     * A null holder logs nothing but still creates the set; otherwise each source name is logged
     * once, with the version from AdSourceVersions when found, or else the holder's own version.
     */
    public static void logAdSource(AdConfigHolder adConfigHolder) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        if (loggedSources == null) {
            loggedSources = new HashSet<>();
        }
        if (adConfigHolder != null) {
            if (loggedSources.contains(adConfigHolder.getSourceName())) {
                return;
            }
            // The name is recorded before the message is built, so any later call with the same
            // source returns at the contains check.
            loggedSources.add(adConfigHolder.getSourceName());
            AdSourceVersions.SourceInfo sourceInfo = AdSourceVersions.find(adConfigHolder.getSourceName());
            StringBuilder sb = new StringBuilder();
            sb.append("【广告】广告源");
            sb.append(adConfigHolder.getSourceName());
            sb.append(", 版本：");
            sb.append(sourceInfo != null ? sourceInfo.getVersion() : adConfigHolder.getVersion());
            Logger2.info(TAG, sb.toString());
        }
    }

    public static void logAttribution(DeviceActivateBean bean, String matchPkg) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        // The blacklist line and the result line are independent: either, both or neither may be
        // printed, depending on matchPkg and bean.
        if (!TextUtils.isEmpty(matchPkg)) {
            Logger2.info(TAG, "【归因】命中黑名单：" + matchPkg);
        }
        if (bean != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("【归因】结果：activityChannel是")
                    .append(bean.activityChannel)
                    .append("，isNatureChannel是")
                    .append(bean.isNatureChannel)
                    .append("，attributionType是 ")
                    .append(bean.attributionType)
                    .append("，winningIdea是").append(bean.winningIdea);
            Logger2.info(TAG, sb.toString());
        }
    }

    public static void logCallbackAnchor(int anchorCode, String val, boolean hasCfg,
            boolean result) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        // Codes 5, 6, 7, 10, 10029 and 10030 get a label; any other code keeps the empty suffix.
        String anchorName = "";
        if (5 == anchorCode) {
            anchorName = "（视频曝光次数ECPM）";
        } else if (6 == anchorCode) {
            anchorName = "（开屏ECPM）";
        } else if (7 == anchorCode) {
            anchorName = "（视频ECPM）";
        } else if (10 == anchorCode) {
            anchorName = "（自然日ARUP值变化）";
        } else if (10029 == anchorCode) {
            anchorName = "（24h内激活ARUP值变化）";
        } else if (10030 == anchorCode) {
            anchorName = "（24h内激活心跳）";
        }
        // hasCfg is checked first, so when it is true the intercept warning is logged and result
        // is ignored. For example, (6, "12", false, true) logs "code=6（开屏ECPM）/value=12: 上报成功" at
        // info level.
        if (hasCfg) {
            Logger2.warn(TAG, "【回传】自定义行为锚点code=" + anchorCode + anchorName + "/value=" + val + ": 设备归因的计划没有配置该锚点，拦截上报");
        } else if (result) {
            Logger2.info(TAG, "【回传】自定义行为锚点code=" + anchorCode + anchorName + "/value=" + val + ": 上报成功");
        } else {
            Logger2.warn(TAG, "【回传】自定义行为锚点code=" + anchorCode + anchorName + "/value=" + val + ": 上报失败");
        }
    }

    public static void logUserDepthAnchor(String strategyType, boolean result) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        // Success is logged at info level and failure at warn level.
        if (result) {
            Logger2.info(TAG, "【回传】用户深度行为锚点" + strategyType + ": 上报成功");
        } else {
            Logger2.warn(TAG, "【回传】用户深度行为锚点" + strategyType + ": 上报失败");
        }
    }

    public static void logInit(YGSdkParams params) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        // Without params, nothing is logged and neither delayed check is scheduled.
        if (params == null) {
            return;
        }
        String SDKVER = "3.1.6.4";
        Logger2.info(TAG, "【初始化】sdk版本：" + SDKVER);

        StringBuilder sb = new StringBuilder();
        // A netMode of 1 is reported as the production server; any other value is reported as the
        // test server.
        sb.append("【初始化】接口环境").append(params.getNetMode() == 1 ? "正式服" : "测试服");
        sb.append(params.isDebug() ? "，debug调试模式" : "，release正式模式");
        // Only netMode 1 with debug off counts as a correct release setup; any other combination
        // appends a reminder and is logged as a warning.
        boolean releaseCorrect = params.getNetMode() == 1 && !params.isDebug();
        if (releaseCorrect) {
            Logger2.info(TAG, sb.toString());
        } else {
            Logger2.warn(TAG, sb.append("（注意：上线包netMode设置INetMode.OFFICIAL，isDebug设置false）").toString());
        }

        String channel = SceneAdSdk.getChannel();
        sb = new StringBuilder();
        sb.append("【初始化】产品id是").append(params.getPrdid()).append(", 渠道号是")
                .append(channel).append("0".equals(channel) ? ""
                : "(提示：若是上传中台开发者打包机的母包，渠道号不能设置)");
        Logger2.info(TAG, sb.toString());

        sb = new StringBuilder();
        // A non-empty getCsjGameMinimumAdId value is reported as sub-package mode.
        sb.append("【初始化】广告配置是").append(!TextUtils.isEmpty(params.getCsjGameMinimumAdId()) ? "子包模式" : "非子包模式");
        Logger2.info(TAG, sb.toString());

        String androidId = SceneAdSdk.getDeviceId(SceneAdSdk.getApplication());
        String defaultId = DeviceInfo.getDefaultDeviceId(SceneAdSdk.getApplication());
        // A device id that differs from the default id is reported as a simulated id and logged as
        // a warning. getDeviceId must not return null here, because equals is called on it.
        if (!androidId.equals(defaultId)) {
            sb = new StringBuilder();
            sb.append("【初始化】设备id是").append(androidId).append("(设备默认Id是 ")
                    .append(defaultId).append(", 请检查是否调用YGSdk.deviceId()模拟了设备id，上线记得去掉)");
            Logger2.warn(TAG, sb.toString());
        } else {
            Logger2.info(TAG, "【初始化】设备id是" + androidId);
        }

        // After 5000 ms, warns if compliance flag 0 has still not been set.
        MainThreadExecutor.runDelayed(() -> {
            boolean init = ComplianceFlags.isSet(0);
            if (!init) {
                Logger2.warn(TAG, "【合规】未调用停运/注销检测方法，请在初始化sdk后，根据YGSdk.checkAppUnusable()返回应用状态判断是否拦截，不让用户进入app");
            }
        }, 5000L);

        // After 60000 ms, warns if PreloadManager reports that preloading has not started.
        MainThreadExecutor.runDelayed(() -> {
            boolean flag = PreloadManager.getInstance().isPreloadStarted();
            if (!flag) {
                Logger2.warn(TAG, "【广告】未调用启动预加载YGSdk.preLoadAd()，请确认是否需要广告功能，要的话在开屏之后调用SceneAdSdk.preLoadAd()；");
            }
        }, 60000L);

    }

    public static void logOrderFailure(int code, String msg) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【内购】下单失败，code=").append(code).append("，msg=").append(msg);
        // Codes 183002 and 183004 get extra hints, and the 183002 hint names the server from the
        // config's netMode (1 means production). Any other code logs only its code and msg.
        switch (code) {
            case 183002:
                sb.append("，请找产品确认")
                        .append(SceneAdSdk.getConfig().getNetMode() == 1
                                ? "正式服" : "测试服").append("是否有配置该商品");
                break;
            case 183004:
                sb.append("，请确认数盟接入是否正常");
                break;
            default:
                break;
        }
        Logger2.info(TAG, sb.toString());
    }

    public static void logOrderSuccess(String orderId) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The hint points the reader to the server's order status rather than this client-side
        // success.
        sb.append("【内购】下单成功，orderId=").append(orderId)
                .append("，建议真实下单状态以服务器状态为准(orderId查询服务器状态)");
        Logger2.info(TAG, sb.toString());
    }

    public static void logPreInit(boolean fromInner) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        boolean willPreInit = fromInner;
        // When fromInner is false and the Android id is not disabled, only the warning is logged
        // and the plain marker is skipped.
        if (!willPreInit) {
            boolean isDisable = LogoutManager.getInstance().isAndroidIdDisabled();
            if (!isDisable) {
                Logger2.warn(TAG, "【预初始化】检测未禁用安卓id，若还未同意隐私协议，请先调用" +
                        " YGSdk.disableAndroidId(this, false)");
                return;
            }
        }
        Logger2.info(TAG, "【预初始化】");
    }

    public static void logUnionResult(boolean success) {
        if (!SceneAdSdk.isDebugMode()) {
            return;
        }
        // On success, logs the cdId from the track builder; on failure, logs a warning that lists
        // three possible causes.
        if (success) {
            StringBuilder sb = new StringBuilder();
            sb.append("【数盟】cdId是").append(SceneAdSdk.getTrackBuilder().getCdId());
            Logger2.info(TAG, sb.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("【数盟】失败，以下是可能的原因：");
            sb.append("1、网络问题，关掉代理或者试试热点；");
            sb.append("2、打包so被压缩，检查build.gradle是否添加了packagingOptions过滤libdu.so； ");
            sb.append("3、包名是否正确，咨询中台运营是否在数盟平台配置该应用");
            Logger2.warn(TAG, sb.toString());
        }
    }
}
