/*
 * Builds and posts the app-start attribution report and a screen-recording record to the
 * "commerce_attribution_service" API. requestAppStart fills a JSON body with install time, user
 * agents, optional location, device flags and matched package names. It then waits on a background
 * task for two asynchronous tokens before calling reportAppStart. reportAppStart adds the
 * installed market packages, sends the request and hands the install time to saveInstallTime.
 * saveInstallTime compares it with the value cached in preferences and fires an install analytics
 * event only when it changed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStartReporter extends BaseNetworkPresenter {

    /**
     * Last install time that was reported, loaded from preferences at construction;
     * saveInstallTime compares each new value against it.
     */
    private long lastInstallTime;
    private PrefsStore storage;

    public AppStartReporter(Context context) {
        super(context);
        // The store is opened on the SDK's Application, not on the context passed in, under the
        // "scenesdkother" name.
        storage = new PrefsStore(SceneAdSdk.getApplication(), "scenesdkother");
        lastInstallTime = storage.getLong("key_app_install_time");
    }

    /**
     * Runs once per requestAppStart call, on the background task, after the token wait ends or
     * fails.
     */
    private void reportAppStart(Set pkgList, JSONObject params, String url, Response2.ResponseListener responseListener, Response2.ErrorListener errorListener, long installTime) {
        try {
            JSONArray installedPkgList = new JSONArray();
            // The set is raw, so each element is cast to String; a non-String element throws, the
            // catch below swallows it, and installedMarketPkgNames is then left out of the body.
            for (Object o : pkgList) {
                String appName = (String) o;
                // Putting at index length() appends, so the array keeps the set's iteration order.
                installedPkgList.put(installedPkgList.length(), appName);
            }
            params.put("installedMarketPkgNames", installedPkgList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (SceneAdSdk.isDebugMode()) {
            Logger2.debug("ygsdk_USER", "appStart传参 " + params.toString());
        }

        NetRequest request = NetRequest.builder(this.context).setUrl(url).setRequestObject(params).setSuccessListener(responseListener).setErrorListener(errorListener).setMethod(1).build();
        request.request();

        // Called right after request() with no link to either listener, so the stored install time
        // moves forward whatever the server answers.
        saveInstallTime(installTime);
    }

    private void saveInstallTime(long installTime) {
        // Example: cached 1000 and reported 1000 does nothing; reported 2000 stores 2000 and
        // tracks attribution_install once, so later reports of 2000 stay silent.
        if (installTime != lastInstallTime) {
            lastInstallTime = installTime;
            storage.putLong("key_app_install_time", installTime);

            JSONObject params = new JSONObject();
            try {
                params.put("prd_id", SceneAdSdk.getProductId());
                params.put("install_time", DateUtils.formatMillis(lastInstallTime, null));
                AnalyticsManager.getInstance().track2("attribution_install", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String buildUrl(String suffix) {
        // Joins three parts: the shared base URL, this presenter's API path and the given suffix.
        return IdUtils.joinUrl(IdUtils.getBaseUrl(), getApiPath(), suffix);
    }

    @Override
    public String getApiPath() {
        return "commerce_attribution_service";
    }

    /**
     * Parameters are built synchronously on the caller's thread. The send happens later on a
     * TaskExecutor task, so both listeners are called after this method returns. Any exception
     * while building is printed and no request is made.
     */
    public void requestAppStart(Response2.ResponseListener<JSONObject> responseListener, Response2.ErrorListener errorListener) {
        String url = buildUrl("/api/sdk/appStartNew");
        try {
            JSONObject params = new JSONObject();
            long installTime = DeviceInfo.getInstallTime(context);
            params.put("installTime", installTime);
            String webUa = DeviceInfo.getWebUa();
            String httpUa = DeviceInfo.getHttpUa();
            if (!TextUtils.isEmpty(webUa)) {
                // The one-argument URLEncoder.encode uses the platform default charset; empty or
                // null agents are omitted, not sent as blanks.
                params.put("uaWeb", URLEncoder.encode(webUa));
            }
            if (!TextUtils.isEmpty(httpUa)) {
                params.put("uaHttp", URLEncoder.encode(httpUa));
            }
            // Location is read only when the config enables location attribution; a null result
            // leaves point1 and point2 out.
            if (SceneAdSdk.getConfig().isEnableLocationAttribution()) {
                double[] location = DeviceInfo.getLocation(context);
                if (location != null) {
                    params.put("point1", location[0]);
                    params.put("point2", location[1]);
                }
            }
            params.put("isDevelopmentSettings", DeviceInfo.isDevelopmentSettingsEnabled(context));
            params.put("isUsbDebug", DeviceInfo.isUsbDebugEnabled(context));
            params.put("isVpn", VpnDetector.isVpnActive());
            params.put("isSimCardReady", DeviceInfo.isSimCardReady());

            // Only the single hit package goes here, wrapped in a one-element array; the full hit
            // list goes under installedMarketPkgNames later.
            String hitPackage = PackageCheckManager.getInstance().getHitPackage();
            if (!TextUtils.isEmpty(hitPackage)) {
                JSONArray array = new JSONArray();
                array.put(hitPackage);
                params.put("packageNameList", array);
            }
            params.put("newAttribution", 1);
            Set installedPkgList = new HashSet();
            // 应用市场检测
            PackageCheckManager.getInstance().requestResult(context, installedList -> installedPkgList.addAll(PackageCheckManager.getInstance().getHitPackages()));

            // Count 2, one per token callback. Each callback counts down in finally, so a failing
            // put still releases the wait.
            CountDownLatch latch = new CountDownLatch(2);
            Runnable postReportAppStart = () -> reportAppStart(installedPkgList, params, url, responseListener, errorListener, installTime);
            BlackBoxHelper.fetchBlackBox(new BlackBoxHelper.Callback() {
                @Override
                public void onBlackBoxReceived(String blackBox) {
                    try {
                        if (!TextUtils.isEmpty(blackBox)) {
                            params.put("blackBox", blackBox);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        latch.countDown();
                    }
                }
            });
            SmidHelper.getInstance().fetchSmid(new SmidHelper.Callback() {
                @Override
                public void onSmidReceived(String smid) {
                    try {
                        if (!TextUtils.isEmpty(smid)) {
                            params.put("smid", smid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        latch.countDown();
                    }
                }
            });
            TaskExecutor.post(() -> {
                long millis = PackageListCache.getTongdunBlackboxTimeout();
                // The wait is 1.2 times the configured token timeout, truncated to a long: 2000 ms
                // gives 2400 ms.
                long timeout = (long) (1.2 * millis);
                boolean isCountdownSucc;
                try {
                    // true when both callbacks arrived in time, false on timeout.
                    isCountdownSucc = latch.await(timeout, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    if (SceneAdSdk.isDebugMode()) {
                        boolean hasBlackBox = params.has("blackBox");
                        boolean hasSmid = params.has("smid");
                        String timeoutFor = "数美、同盾超时";
                        if (hasBlackBox || hasSmid) {
                            if (hasBlackBox) {
                                timeoutFor = "数美超时";
                            } else {
                                timeoutFor = "同盾超时";
                            }
                        }
                        Logger2.warn("ygsdk_USER", "等待" + timeoutFor + "(" + millis + "ms)，直接发起归因");
                    }
                    postReportAppStart.run();
                    return;
                } catch (Throwable e) {
                    if (SceneAdSdk.isDebugMode()) {
                        boolean hasBlackBox = params.has("blackBox");
                        boolean hasSmid = params.has("smid");
                        String timeoutFor = "数美、同盾超时";
                        if (hasBlackBox || hasSmid) {
                            if (hasBlackBox) {
                                timeoutFor = "数美超时";
                            } else {
                                timeoutFor = "同盾超时";
                            }
                        }
                        Logger2.warn("ygsdk_USER", "等待" + timeoutFor + "(" + millis + "ms)，直接发起归因");
                    }
                    postReportAppStart.run();
                    throw e;
                }
                // Outside debug mode, success and timeout take the same path: send with no log.
                if (!SceneAdSdk.isDebugMode()) {
                    postReportAppStart.run();
                    return;
                }
                if (isCountdownSucc) {
                    Logger2.info("ygsdk_USER", "异步拿数美、同盾Token成功，发起归因");
                    postReportAppStart.run();
                    return;
                }
                // In debug mode the warning label depends on which token is already in params;
                // with neither present a combined label is used.
                boolean hasBlackBox = params.has("blackBox");
                boolean hasSmid = params.has("smid");
                String timeoutFor = "数美、同盾超时";
                if (hasBlackBox || hasSmid) {
                    if (hasBlackBox) {
                        timeoutFor = "数美超时";
                    } else {
                        timeoutFor = "同盾超时";
                    }
                }
                Logger2.warn("ygsdk_USER", "等待" + timeoutFor + "(" + millis + "ms)，直接发起归因");
                postReportAppStart.run();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts isRecordScreen=true with the file URL to additionalInfo, with no listeners attached,
     * then tracks an analytics event carrying the product id and the URL. A JSONException in the
     * tracking step is caught on its own, after the request has been issued.
     */
    public void reportScreenRecord(String url) {
        String reportUrl = buildUrl("/api/sdk/additionalInfo");
        try {
            JSONObject params = new JSONObject();
            params.put("isRecordScreen", true);
            params.put("fileurl", url);

            Logger2.debug("ygsdk_USER", "上传录屏记录 " + url);

            NetRequest request = NetRequest.builder(this.context).setUrl(reportUrl).setRequestObject(params).setMethod(1).build();
            request.request();

            JSONObject trackParam = new JSONObject();
            try {
                trackParam.put("prd_id", SceneAdSdk.getProductId());
                trackParam.put("xmile_screencap_event_fileurl", url);
                AnalyticsManager.getInstance().track2("xmile_screencap_event", trackParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
