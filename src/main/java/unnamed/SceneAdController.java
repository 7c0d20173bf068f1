/*
 * Wraps an AdWorker for one ad position, forwarding load, show, session and query calls to it and
 * relaying its callbacks to an optional SceneAdListener. When risk control is enabled, loads for a
 * reward-video position are refused for blacklisted users, or once the stored reward-video count
 * reaches a positive stored limit without a whitelist flag. While a reward video shows, a
 * GyroscopeMonitor calls accept on movement, which sets a flag in the "SceneAdExt_SP" preferences;
 * on close that flag is sent in a risk report. The same preferences file holds the limit, the list
 * flags and the counter incremented per reward video shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdController implements ThreeIntCallback {

    private Context context;

    private AdWorker adWorker;

    private String adPositionId;

    /**
     * Created lazily on the first reward-video show and then reused, with this controller as its
     * callback.
     */
    private GyroscopeMonitor gyroscopeMonitor;

    /**
     * Store used by the ad callbacks and by accept; other methods open their own store on the same
     * file name, so they all read the same values.
     */
    private PrefsStore spStore;

    /**
     * May be null and can be swapped through setListener at any time, so every callback checks it
     * before forwarding.
     */
    private SceneAdListener listener;

    public SceneAdController(Context context, @NonNull SceneAdRequest sceneAdRequest) {
        // The shorter constructors default the track source and the listener to null.
        this(context, sceneAdRequest, null);
    }

    public SceneAdController(Context context, @NonNull SceneAdRequest sceneAdRequest, AdTrackSource params) {
        this(context, sceneAdRequest, params, null);
    }

    public SceneAdController(final Context context, @NonNull SceneAdRequest sceneAdRequest, AdTrackSource params, SceneAdListener listener) {
        this.context = context;
        adPositionId = sceneAdRequest.getAdPosId();
        spStore = new PrefsStore(context, "SceneAdExt_SP");
        this.listener = listener;
        // The adapter logs each callback and forwards it to whatever listener is set at the moment
        // it fires, read through SceneAdController.this, so a later setListener takes effect.
        adWorker = new AdWorker(context, sceneAdRequest, params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                Logger2.log("ext", "onAdLoaded");
                // Each successful load clears the gyroscope flag, so the close report reflects
                // only movement seen after this load.
                spStore.putBoolean("ext_gyroscope_changed", false);
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onAdLoaded();
                }
            }

            @Override
            public void onAdShowed() {
                Logger2.log("ext", "onAdShowed");
                if (adWorker != null) {
                    if (RiskControlUtils.isRiskControlEnabled()) {
                        AdInfo adInfo = adWorker.getSourceInfo();
                        // Only reward videos get gyroscope monitoring and counting; other source
                        // types just log.
                        if (adInfo != null && adInfo.getSourceType() == AdSourceType.REWARD_VIDEO) {
                            if (gyroscopeMonitor == null) {
                                // The monitor is built once and started on every reward-video
                                // show; onAdClosed stops it.
                                gyroscopeMonitor = GyroscopeMonitor.create(context, SceneAdController.this);
                            }
                            gyroscopeMonitor.start();
                            new NetController(context).update(false);
                            PrefsStore spStore = new PrefsStore(context, "SceneAdExt_SP");
                            // The counter under getRewardVideoCountKey is read and written back
                            // plus one, so 2 becomes 3; canShowRewardVideo compares this value
                            // against the stored limit.
                            int showRewardVideoTime = spStore.getInt(RiskControlUtils.getRewardVideoCountKey());
                            spStore.putInt(RiskControlUtils.getRewardVideoCountKey(), showRewardVideoTime + 1);
                            Logger2.log("ext", "激励视频展示完毕，激励视频播放次数加一，当前激励视频次数为：" + (showRewardVideoTime + 1));
                        } else {
                            Logger2.log("ext", "非激励视频，不监听陀螺仪");
                        }
                    } else {
                        Logger2.log("ext", "onAdShowed risk disabled");
                    }
                } else {
                    Logger2.log("ext", "onAdShowed AdWorker is null");
                }
                // The listener is told after the risk handling, whether or not risk control ran.
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {
                Logger2.log("ext", "onAdClosed");
                if (adWorker != null) {
                    if (RiskControlUtils.isRiskControlEnabled()) {
                        AdInfo adInfo = adWorker.getSourceInfo();
                        // On close, a non-reward source does nothing extra, not even a log line.
                        if (adInfo != null && adInfo.getSourceType() == AdSourceType.REWARD_VIDEO) {
                            if (gyroscopeMonitor != null) {
                                gyroscopeMonitor.stop();
                            }
                            // Reads the flag that accept set while the monitor ran, defaulting to
                            // false if it was never written.
                            boolean isGyroscopeAngleXChanged = spStore.getBooleanOrDefault("ext_gyroscope_changed", false);
                            // The flag is then sent in a RiskReportRequest, where it is the only
                            // argument that varies between calls.
                            Logger2.log("ext", "上报当前陀螺仪是否变化到服务器 isGyroscopeAngleXChanged = " + isGyroscopeAngleXChanged);
                            //上报风控信息
                            new RiskReportRequest(context).report(false, null, false, isGyroscopeAngleXChanged, false, true, null, null);
                        }
                    } else {
                        Logger2.log("ext", "onAdClosed risk disabled");
                    }
                } else {
                    Logger2.log("ext", "onAdClosed AdWorker is null");
                }
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                Logger2.log("ext", "onAdFailed msg = " + msg);
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onAdFailed(msg);
                }
            }

            @Override
            public void onAdShowFailed() {
                Logger2.log("ext", "onAdShowFailed");
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowFailed(AdError errorInfo) {
                // A null error is logged as such and still passed to the listener as null.
                if (errorInfo != null) {
                    Logger2.log("ext", "onAdShowFailed msg = " + errorInfo.getMessage());
                } else {
                    Logger2.log("ext", "onAdShowFailed msg = null");
                }
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onAdShowFailed(errorInfo);
                }
            }

            @Override
            public void onAdClicked() {
                Logger2.log("ext", "onAdClicked");
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onAdClicked();
                }
            }

            @Override
            public void onVideoFinish() {
                Logger2.log("ext", "onVideoFinish");
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onVideoFinish();
                }
            }

            @Override
            public void onRewardFinish() {
                Logger2.log("ext", "onRewardFinish");
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onRewardFinish();
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger2.log("ext", "onSkippedVideo");
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onSkippedVideo();
                }
            }

            @Override
            public void onStimulateSuccess() {
                Logger2.log("ext", "onStimulateSuccess");
                if (SceneAdController.this.listener != null) {
                    SceneAdController.this.listener.onStimulateSuccess();
                }
            }
        });
    }

    /**
     * load ad
     */
    public void showAd() {
        // Without a context or a worker the call does nothing, and no listener is told.
        if (context == null || adWorker == null) {
            return;
        }
        // With risk control off, it loads without checking the reward-video limit.
        if (!RiskControlUtils.isRiskControlEnabled()) {
            adWorker.load();
            return;
        }
        boolean canShowRewardVideo = canShowRewardVideo();
        Logger2.log("ext", "是否激励视频广告位ID = " + RiskControlUtils.isRewardVideoPositionId(adPositionId));
        Logger2.log("ext", "是否可以展示激励视频广告 = " + canShowRewardVideo);
        Logger2.log("ext", "当前请求广告位ID = " + adPositionId);
        // A load is refused only for a reward-video position whose limit is reached: a limit of 3
        // with a count of 3 and no whitelist flag is refused, while other positions always load.
        boolean preLoad = RiskControlUtils.isRewardVideoPositionId(adPositionId) && !canShowRewardVideo;
        if (!preLoad) {
            adWorker.load();
        } else {
            // With no listener set, a refusal is silent: nothing is notified and reportRiskControl
            // is not called.
            if (listener != null) {
                listener.onAdFailed("因风控等级限制，今日激励视频请求超过限制次数，无法加载");
                reportRiskControl();
            }
        }
    }

    public void reportEcpmRequest(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem, long startRequestTimeMillis, long finishRequestTimeMillis) {
        if (adWorker != null) {
            adWorker.loadAdWithHighEcpmConfig(highEcpmPositionConfigItem, startRequestTimeMillis, finishRequestTimeMillis);
        }
    }

    public void loadSmartFill() {
        if (adWorker != null) {
            adWorker.loadSmartFill();
        }
    }

    public void onResume() {
        if (adWorker != null) {
            adWorker.loadRealtime();
        }
    }

    /**
     * Same risk gate as showAd, but a load that passes goes to adWorker.loadFlag128 instead of
     * load.
     */
    public void showCachedAd() {
        if (context == null || adWorker == null) {
            return;
        }
        if (!RiskControlUtils.isRiskControlEnabled()) {
            adWorker.loadFlag128();
            return;
        }
        boolean canShowRewardVideo = canShowRewardVideo();
        boolean isRewardAdPositionId = RiskControlUtils.isRewardVideoPositionId(adPositionId);
        Logger2.log("ext", "是否激励视频广告位ID = " + isRewardAdPositionId);
        Logger2.log("ext", "是否可以展示激励视频广告 = " + canShowRewardVideo);
        Logger2.log("ext", "当前请求广告位ID = " + adPositionId);
        boolean preLoad = isRewardAdPositionId && !canShowRewardVideo;
        if (!preLoad) {
            adWorker.loadFlag128();
        } else {
            if (listener != null) {
                listener.onAdFailed("因风控等级限制，今日激励视频请求超过限制次数，无法加载");
                reportRiskControl();
            }
        }
    }

    public void onLoadSucceeded(AdLoader succeedLoader) {
        if (adWorker != null) {
            adWorker.loadCache(succeedLoader);
        }
    }

    public void setListener(SceneAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only calls adWorker.markSecondary; the worker and the listener stay referenced.
     */
    public void destroy() {
        if (adWorker != null) {
            adWorker.markSecondary();
        }
    }

    public void show(Activity activity) {
        showWithStyle(activity, -1);
    }

    public void showWithStyle(Activity activity, int specifyAdStyle) {
        if (adWorker != null) {
            adWorker.show4(activity, specifyAdStyle);
        }
    }

    public void clearCache() {
        if (adWorker != null) {
            adWorker.onFillTimeout();
        }
    }

    @Override
    public void accept(int angleXOffset, int angleYOffset, int angleZOffset) {
        Logger2.log("ext", String.format("陀螺仪发生变化 angleXOffset：%d, angleYOffset:%d, angleZOffset:%d", angleXOffset, angleYOffset, angleZOffset));
        // Any change the monitor reports sets the flag; the three offsets are only logged.
        spStore.putBoolean("ext_gyroscope_changed", true);
    }

    public void resetState() {
        if (adWorker != null) {
            adWorker.showMGetHint();
        }
    }

    /**
     * The session methods pass the id straight to the worker's per-unit and per-request counters.
     */
    public void endSession(String sessionId) {
        if (adWorker != null) {
            adWorker.reportUnit(sessionId);
        }
    }

    public void beginSession(String sessionId) {
        if (adWorker != null) {
            adWorker.increaseUnitCount(sessionId);
        }
    }

    public void cancelSession(String sessionId) {
        if (adWorker != null) {
            adWorker.increaseRequestCount(sessionId);
        }
    }

    public boolean isAdAvailable() {
        if (adWorker != null) {
            return adWorker.isGroupLoaded();
        }
        // Without a worker this returns true, whereas most other boolean queries here fall back to
        // false.
        return true;
    }

    public String getDebugMessage(String appendDebugMessage) {
        if (adWorker != null) {
            return adWorker.appendLog(appendDebugMessage);
        }
        return null;
    }

    public void unbind() {
        if (adWorker != null) {
            adWorker.onAdClosed2();
        }
    }

    public void initialize() {
        if (adWorker != null) {
            adWorker.destroyAsync();
        }
    }

    public SceneAdListener getListener() {
        return listener;
    }

    public AdInfo getAdInfo() {
        if (adWorker != null && adWorker.getSucceedLoader() != null) {
            return adWorker.getSucceedLoader().getAdInfo();
        }
        return null;
    }

    /**
     * Each getter below passes through to adWorker, falling back to 0, null or 0.0 when there is
     * no worker.
     */
    public int getPriority() {
        return adWorker != null ? adWorker.getAdPositionType() : 0;
    }

    public int getSceneCount() {
        return adWorker != null ? adWorker.countGroupSize() : 0;
    }

    public AdConfigHolder getAdConfig() {
        return adWorker != null ? adWorker.getCurrentSource() : null;
    }

    public String getAdSource() {
        return adWorker != null ? adWorker.getUnitCode() : null;
    }

    public String getAdType() {
        return adWorker != null ? adWorker.getLogText() : null;
    }

    public String getAdUnitId() {
        return adWorker != null ? adWorker.getPositionKeyString() : null;
    }

    public String getAdTitle() {
        return adWorker != null ? adWorker.getFlagsBinary() : null;
    }

    public Double getEcpm() {
        return adWorker != null ? adWorker.getEcpmLimit() : Double.valueOf(0.0);
    }

    public String getAdPlacement() {
        return adWorker != null ? adWorker.getEffectivePosId() : null;
    }

    public AdListener getAdMaterial() {
        return adWorker != null ? adWorker.getWorkerConfig() : null;
    }

    public String getAdExtra() {
        return adWorker != null ? adWorker.getPosIdValue() : null;
    }

    /**
     * Parses the stored risk-control result as JSON and tracks a "risk_control_ad" event with its
     * strategy, level, score, list flags and limit, plus the reward-video count stored locally.
     */
    private void reportRiskControl() {
        try {
            PrefsStore spStore = new PrefsStore(context, "SceneAdExt_SP");
            String riskControlResult = RiskControlUtils.getRiskControlResult(context);
            // A result that is not valid JSON throws a JSONException, caught below, so no event is
            // sent.
            JSONObject riskControlObj = new JSONObject(riskControlResult);
            // The opt readers keep missing fields from failing: absent strings become empty,
            // numbers 0 and flags false.
            String control_tactics_id = riskControlObj.optString("strategyId", "");
            String control_type = riskControlObj.optString("riskLevel", "");
            int control_score = riskControlObj.optInt("totalScore", 0);
            boolean control_in_blacklist = riskControlObj.optBoolean("isBlack", false);
            boolean control_in_whitelist = riskControlObj.optBoolean("isWhite", false);
            int reward_video_limit_count = riskControlObj.optInt("rewardVideoLimitCount", 0);
            int current_reward_video_count = spStore.getInt(RiskControlUtils.getRewardVideoCountKey());

            JSONObject rewardJsonData = new JSONObject();
            rewardJsonData.put("control_tactics_id", control_tactics_id);
            rewardJsonData.put("control_level", control_type);
            rewardJsonData.put("control_score", control_score);
            rewardJsonData.put("blacklist", control_in_blacklist);
            rewardJsonData.put("whitelist", control_in_whitelist);
            rewardJsonData.put("reward_video_limit_count", reward_video_limit_count);
            rewardJsonData.put("current_reward_video_count", current_reward_video_count);

            // The event's field names differ from the keys read, e.g. riskLevel is sent as
            // control_level and strategyId as control_tactics_id.
            SceneAdSdk.trackEvent("risk_control_ad", rewardJsonData);

            Logger2.log("ext", "风控等级限制无法展示广告，上报埋点：" + rewardJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in a fixed order: the blacklist refuses first, then the whitelist allows, then a
     * limit of 0 or below means no limit, and otherwise the count must be under the limit. With a
     * limit of 5, counts 0 to 4 allow and 5 refuses; if both list flags are set, it refuses.
     */
    private boolean canShowRewardVideo() {
        PrefsStore spStore = new PrefsStore(context, "SceneAdExt_SP");
        int limitCount = spStore.getInt("ext_reward_video_limit_count");
        int currentCount = spStore.getInt(RiskControlUtils.getRewardVideoCountKey());
        boolean isInBlackList = spStore.getBoolean("ext_black");
        boolean isInWhiteList = spStore.getBoolean("ext_white");
        if (isInBlackList) {
            Logger2.log("ext", "黑名单");
            return false;
        }
        if (isInWhiteList) {
            Logger2.log("ext", "白名单");
            return true;
        }
        if (limitCount <= 0) {
            Logger2.log("ext", "服务器返回激励视频限制次数<=0");
            return true;
        }
        if (currentCount < limitCount) {
            Logger2.log("ext", "当前激励视频次数小于限制次数");
            return true;
        }
        Logger2.log("ext", "当前激励视频次数大于限制次数");
        return false;
    }

    /**
     * The remaining queries also delegate to adWorker, with 0, null or false when it is absent.
     */
    public AdLoader getAdLoader() {
        return adWorker != null ? adWorker.getSucceedLoader() : null;
    }

    public int getSessionCode(String sessionId) {
        return adWorker != null ? adWorker.getUnitCount(sessionId) : 0;
    }

    public String getSessionToken(String sessionId) {
        return adWorker != null ? adWorker.getUnitTag(sessionId) : null;
    }

    public String getRequestId() {
        return adWorker != null ? adWorker.getVPosId() : null;
    }

    /**
     * Reads adWorker.isLoadable, the same call that isPlayable uses, so the two always agree.
     */
    public boolean isReady() {
        return adWorker != null ? adWorker.isLoadable() : false;
    }

    public boolean isAdShowing() {
        return adWorker != null ? adWorker.isDestroyed() : false;
    }

    public boolean isVideoCached() {
        return adWorker != null ? adWorker.isEcpmMode() : false;
    }

    public boolean isAdClicked() {
        return adWorker != null ? adWorker.isFillHighEcpm() : false;
    }

    public boolean isAdClosed() {
        return adWorker != null ? adWorker.isSmartFill() : false;
    }

    public boolean isAdLoaded() {
        return adWorker != null ? adWorker.isSecondary() : false;
    }

    public boolean isRewardGranted() {
        return adWorker != null ? adWorker.isNormalLoad() : false;
    }

    public boolean isVideoFinished() {
        return adWorker != null ? adWorker.isNormalMode() : false;
    }

    public boolean isPlayable() {
        return adWorker != null ? adWorker.isLoadable() : false;
    }

    public boolean isSkippable() {
        return adWorker != null ? adWorker.isCacheReady() : false;
    }

    public boolean isMuted() {
        return adWorker != null ? adWorker.isLoaderPassed() : false;
    }
}
