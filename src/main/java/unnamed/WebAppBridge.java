/*
 * Bridges a hybrid H5 page to native Android actions: downloading and installing APKs, opening app
 * stores, URLs, apps and WeChat mini programs, and reporting results back to the page. Results go
 * back by building a "javascript:" URL, escaping text arguments with escapeJsString, and loading
 * it into the WebView on the main thread. Download state reaches the page as numeric codes: 1
 * pending, 2 progress, 4 paused, 8 complete, 16 error. Every WebView and Intent operation is
 * either posted through MainThreadExecutor or started with FLAG_ACTIVITY_NEW_TASK, so callers may
 * run on any thread and may pass a non-Activity context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppBridge {

    /**
     * Public entry point for download status callbacks; it only forwards to evaluateJsCallback.
     */
    public static void invokeJsCallback(WebView webView, String callbackJs, String downloadUrl, int progress, int state) {
        evaluateJsCallback(webView, callbackJs, downloadUrl, progress, state);
    }

    /**
     * 执行下载状态回调
     *
     * @param callbackJs  js 回调
     * @param downloadUrl url
     * @param progress    进度
     * @param state       下载状态
     */
    private static void evaluateJsCallback(WebView webView, String callbackJs, String downloadUrl, int progress, int state) {
        // 如果无回调 就不处理
        if (TextUtils.isEmpty(callbackJs)) {
            // A download started without a callback template still runs; only the page
            // notification is skipped.
            return;
        }

        // A null WebView drops the update silently, while the download itself keeps going.
        if (webView != null) {
            MainThreadExecutor.runOnMainThread(() -> {
                // callbackJs is a format template that takes the escaped URL, then the state, then
                // the progress, in that order. For example "javascript:onDl('%s',%d,%d)" with
                // state 2 and progress 40 becomes "javascript:onDl('…',2,40)".
                String fmtCallbackJs = String.format(Locale.getDefault(), callbackJs, escapeJsString(downloadUrl), state, progress);
                Logger2.debug("ygsdk_DEBUGGING_CPL", "download: CallbackJS = " + fmtCallbackJs);
                // The URL is loaded twice: once by the WebView itself and once through JSHookAop,
                // so Sensors Analytics sees the same script.
                webView.loadUrl(fmtCallbackJs);
                // 支持神策
                JSHookAop.loadUrl(webView, fmtCallbackJs);
            });
        }
    }

    /**
     * 下载 apk
     */
    public static void downloadApk(WebView webView, String appId, String appPackageName, String appNameAndIcon, String callbackJs, boolean isAutoInstall) {
        // appId holds the download URL here; it is also the identifier echoed back to the page in
        // every callback.
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.showShort("下载地址为空");
            return;
        }


        // 根据传来的apk名字，判断是否能取得到，取不到就随机生成一个备选。
        String apkName = "";
        // A non-empty display name gives a stable file name, so downloading the same app twice
        // writes to the same path.
        if (!TextUtils.isEmpty(appNameAndIcon)) {
            apkName = appNameAndIcon + ".apk";
        }
        if (TextUtils.isEmpty(apkName)) {
            // Reached only when the name is empty; the name becomes the current milliseconds plus
            // a random number from 0 to 9999, which makes collisions between downloads unlikely.
            apkName = appNameAndIcon + System.currentTimeMillis() + (int) (Math.random() * 10000) + ".apk";
        }
        final String filePath = StorageUtils.getRootDir() + File.separator + "apk" + File.separator + apkName;
        Logger2.debug("ygsdk_DEBUGGING_CPL", "download: 下载位置 " + filePath);

        //加入下载任务
        final int[] progress = {0};
        // The builder order is create, setPath, setListener, then start. The listener must be
        // attached before start, or early events would be missed.
        DownloadManager.getInstance()
                .create(appId)
                .setPath(filePath).setListener(
                        new DownloadListener() {
                            @Override
                            public void onComplete(DownloadTask task) {
                                Logger2.debug("ygsdk_DEBUGGING_CPL", "download: 下载完成" + task.getPath());
                                // Set to 100 so that any later pause or error callback reports the
                                // finished value.
                                progress[0] = 100;
                                invokeJsCallback(webView, callbackJs, appId, 100, 8);
                                if (isAutoInstall) {
                                    // Toasts and the install screen prefer the WebView's context
                                    // and fall back to the application context when there is no
                                    // WebView.
                                    Context showToastContext = SceneAdSdk.getApplication();
                                    if (webView != null) {
                                        showToastContext = webView.getContext();
                                    }
                                    // When logging is enabled, the download is handed to the
                                    // registered listener, if there is one. Otherwise the name and
                                    // package are stored in MiniProgramCache. Installation runs in
                                    // both cases.
                                    if (CplWebLauncher.getInstance().isLogEnabled()) {
                                        if (CplWebLauncher.getInstance().getListener() != null) {
                                            CplWebLauncher.getInstance().getListener().onApkDownloaded(appId, filePath, appNameAndIcon, appPackageName);
                                        }
                                    } else {
                                        MiniProgramCache.save(appNameAndIcon, appPackageName);
                                    }
                                    // Runs only when the caller asked for auto-install; otherwise
                                    // the page gets state 8 and must trigger installation itself.
                                    installApk(showToastContext, filePath);
                                }
                            }

                            @Override
                            public void onPaused(DownloadTask task, int soFarBytes, int totalBytes) {
                                Logger2.debug("ygsdk_DEBUGGING_CPL", "download: 下载暂停");
                                invokeJsCallback(webView, callbackJs, appId, progress[0], 4);
                            }

                            @Override
                            public void onError(DownloadTask task, Throwable e) {
                                Logger2.debug("ygsdk_DEBUGGING_CPL", "download: 下载出错");
                                invokeJsCallback(webView, callbackJs, appId, progress[0], 16);
                            }

                            @Override
                            public void onPending(DownloadTask task) {
                                invokeJsCallback(webView, callbackJs, appId, progress[0], 1);
                            }

                            @Override
                            public void onProgress(DownloadTask task, int soFarBytes, int totalBytes) {
                                // Float math avoids int overflow of soFarBytes*100 and truncates
                                // toward zero. For example, 512 of 2048 bytes gives 25, and 2047
                                // of 2048 gives 99, not 100.
                                progress[0] = (int) ((100.0f * soFarBytes) / totalBytes);
                                Logger2.debug("ygsdk_DEBUGGING_CPL", "download: 下载进度 " + progress[0] + "% =" + soFarBytes + "*100.0/" + totalBytes);
                                invokeJsCallback(webView, callbackJs, appId, progress[0], 2);
                            }

                            // Block completion is deliberately ignored; only per-byte progress and
                            // final completion are surfaced.
                            @Override
                            public void onBlockComplete(DownloadTask task, int soFarBytes, int totalBytes) {

                            }
                        }
                ).start();
    }

    /**
     * 获取app信息的 json格式
     *
     * @return app info.
     */
    public static String getAppInfoJson() {
        // Built fresh on each call. If a put throws, the keys added before it are still returned.
        JSONObject appInfoJson = new JSONObject();
        try {
            appInfoJson.put("appName", AppUtils.getAppName());
            appInfoJson.put("versionName", AppUtils.getAppVersionName());
            appInfoJson.put("versionCode", AppUtils.getAppVersionCode());
            appInfoJson.put("appId", AppUtils.getAppPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result is a JSON object string with appName, versionName, versionCode and appId,
        // where appId is the package name.
        return appInfoJson.toString();
    }

    /**
     * 先请求一下， 重定向后的地址。
     * 再从链接里获取文件名，有些链接并没有真正的下载地址
     *
     * @param urlo 原始地址
     * @return 文件名
     */
    public static String getFileNameFromUrl(String urlo) {
        if (urlo.endsWith(".apk")) {
            return (urlo.substring(urlo.lastIndexOf("/") + 1));
        }
        try {
            URL url = new URL(urlo);
            // Other links make a real network request so redirects are followed. The name is then
            // taken from the final URL after the last '/'. This blocks the calling thread, so it
            // must not be called on the main thread.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.connect();
            urlo = conn.getURL().toString();
            return (urlo.substring(urlo.lastIndexOf("/") + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a malformed URL or I/O error, yields an empty string rather than
        // null.
        return "";
    }

    /**
     * Picks the best context available: the given one, then the top Activity, then the
     * Application.
     */
    public static Context getContextOrDefault(Context context) {
        if (context == null) {
            context = SceneAdSdk.getTopActivity();
        }

        if (context == null) {
            context = SceneAdSdk.getApplication();
        }

        return context;
    }

    /**
     * <p>
     * 打开市场, 有指定市场， 先指定的,如果应用市场有，则去打开市场,
     * 如果应用市场没有，而指定的市场有，则打开这个有的市场。
     * 先查看是否安装市场。
     *
     * @param marketPackage 是否有指定市场。
     * @param installPkg    查看是否安装
     * @return @state -1 打开市场异常 <br> 0 无市场 <br> 1 已打开市场 <br> 9 已经安装游戏
     */
    public static int openMarket(String marketPackage, String installPkg) {
        // An already-installed target always wins with code 9, before any market lookup.
        boolean hasInstallPkg = !TextUtils.isEmpty(installPkg) && PackageUtils.isAppInstalled(SceneAdSdk.getApplication(), installPkg);
        if (hasInstallPkg) {
            return 9;
        }

        // An empty marketPackage counts as "has market": the intent is then left open for any
        // store to handle.
        boolean hasMarket = (TextUtils.isEmpty(marketPackage) || PackageUtils.isAppInstalled(SceneAdSdk.getApplication(), marketPackage));
        Uri marketUri;
        if (hasMarket) {
            marketUri = Uri.parse("market://details?id=" + installPkg);
            // On devices whose uppercased manufacturer name contains "MI", a search URI is used
            // instead of a details URI.
            if (android.os.Build.MANUFACTURER.toUpperCase().contains("MI")) {
                marketUri = Uri.parse("market://search?q=" + installPkg);
            }
            Intent openMarketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            if (!TextUtils.isEmpty(marketPackage)) {
                openMarketIntent.setPackage(marketPackage);
            }
            // NEW_TASK is needed because the Application context, not an Activity, starts the
            // store.
            openMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                SceneAdSdk.getApplication().startActivity(openMarketIntent);
                return 1;
            } catch (Exception e) {
                // Starting the activity can throw, for example when no store can handle the
                // intent; this maps to -1 instead of crashing.
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * 安装Apk
     *
     * @param apkFile 文件地址
     */
    public static void installApk(Context context, String apkFile) {
        Context showToastContext = getContextOrDefault(context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the app package plus ".fileprovider". FileProvider.getUriForFile throws
        // if no matching provider and path are declared for the file.
        Uri data = FileProvider.getUriForFile(SceneAdSdk.getApplication(), SceneAdSdk.getApplication().getPackageName() + ".fileprovider", new File(apkFile));
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the installer temporary read access to the content URI; without it the package
        // installer cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        showToastContext.startActivity(intent);
    }


    /**
     * 打开url
     *
     * @param url url
     */
    public static void openUrl(View view, String url) {
        // Validation and launch both run on the main thread, so the empty-URL toast is also shown
        // from there.
        MainThreadExecutor.runOnMainThread(() -> {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort("传入的地址为空");
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = SceneAdSdk.getApplication();
            // Only an Activity context from the view is used; any other view context falls back to
            // the Application, which NEW_TASK allows.
            if (view != null && view.getContext() instanceof Activity) {
                context = view.getContext();
            }
            context.startActivity(intent);
        });
    }

    /**
     * 启动调度组件。
     *
     * @param action 调度行为
     * @param path   访问路径
     */
    public static void launchAppDispatch(String action, String path) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Only path is URL-encoded; action is inserted as it is. For example, path "a/b"
            // becomes "a%2Fb".
            String uri = String.format("app://launcher.example/launchDispatch?action=%s&path=%s", action, URLEncoder.encode(path, "UTF-8"));
            Uri data = Uri.parse(uri);
            intent.setData(data);
            // Always launched from the topmost Activity, not from the caller's context.
            ActivityUtils.getTopActivity().startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送权限请求结果
     *
     * @param isAllSucceed 是否全部授予
     */
    public static void sendPermissionResult(WebView respWebView, String[] permissions, boolean isAllSucceed) {
        if (respWebView == null) {
            return;
        }
        MainThreadExecutor.runOnMainThread(() -> {
            String permissionsStr = "";
            if (permissions != null) {
                for (String s : permissions) {
                    // For example, ["A","B"] first builds ",A,B"; the replaceFirst below removes
                    // the leading comma to give "A,B". A null or empty array gives "".
                    permissionsStr += "," + s;
                }
            }
            permissionsStr = permissionsStr.replaceFirst(",", "");
            // The current H5 route is sent along so the page can tell where the result belongs.
            String routeUrl = CplWebLauncher.getInstance().buildH5Url();
            // "%b" turns the boolean into the text "true" or "false", which the page receives
            // inside quotes as a string.
            String callbackJs = String.format(Locale.getDefault(), "javascript:onPermissionResult('%s','%b','%s')", escapeJsString(permissionsStr), isAllSucceed, escapeJsString(routeUrl));
            Logger2.debug("ygsdk_DEBUGGING_CPL", "permissionRequest: CallbackJS = " + callbackJs);
            respWebView.loadUrl(callbackJs);
            JSHookAop.loadUrl(respWebView, callbackJs);
        });
    }

    /**
     * 打开app
     *
     * @param packageName 包名
     */
    public static void launchApp(Context context, String packageName) {
        MainThreadExecutor.runOnMainThread(() -> {
            if (TextUtils.isEmpty(packageName)) {
                ToastUtils.showShort("包名为空");
                return;
            }
            try {
                ToastUtils.showShort("即将打开应用...");
                // getLaunchIntentForPackage returns null for an uninstalled app; setFlags then
                // throws, and the catch below shows the "app does not exist" toast.
                Intent intent = SceneAdSdk.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
                // REORDER_TO_FRONT and RESET_TASK_IF_NEEDED bring an already-running app forward
                // instead of stacking a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Context startActivitycontext = context instanceof Activity ? context : SceneAdSdk.getApplication();
                startActivitycontext.startActivity(intent);
                // Reported only after startActivity returns without throwing.
                RecentPlayReporter.reportRecentlyPlayedApp(packageName);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("该应用不存在！请稍后再试");
            }
        });
    }

    /**
     * 打开app
     *
     * @param view        view
     * @param packageName 包名
     */
    public static void launchAppFromView(View view, String packageName) {
        // A null view does nothing, with no toast.
        if (view != null) {
            launchApp(view.getContext(), packageName);
        }
    }

    /**
     * 打开微信小程序
     *
     * @param wxProgramSourceId 微信小程序原始id
     * @param extra             请求id
     */
    public static boolean startWxMiniProgram(String wxProgramSourceId, String extra) {
        // Same as the extended variant with no extra path parameters.
        return startWxMiniProgramWithExtra(wxProgramSourceId, extra, "");
    }

    /**
     * 打开微信小程序
     *
     * @param wxProgramSourceId 微信小程序原始id
     * @param extra             请求id
     * @param path              附加在路径后的参数
     */
    public static boolean startWxMiniProgramWithExtra(String wxProgramSourceId, String extra, String path) {
        // Only this check affects the return value; true below means the launch was queued, not
        // that WeChat opened.
        if (TextUtils.isEmpty(wxProgramSourceId)) {
            ToastUtils.showShort("微信小程序原始Id不能为空");
            return false;
        }

        MainThreadExecutor.runOnMainThread(() -> {
            // 获取账号及设备信息
            GameAccountManager gameAccountManager = GameAccountManager.getInstance();

            String wxAppId = gameAccountManager.getWxAppId();
            String deviceId = gameAccountManager.getDeviceId();
            String oaid = gameAccountManager.getOaid();

            int miniProgramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

            // Test mode opens the preview build of the mini program instead of the release build.
            if (EnvironmentManager.getInstance().isTestMode()) {
                miniProgramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
            }

            String miniProgramPath;
            if (StringUtils.isEmpty(path)) {
                // The path always carries oaid, deviceId, platform and requestId. For example,
                // extra "r1" gives "?oaid=…&deviceId=…&platform=99SW&requestId=r1".
                miniProgramPath = String.format("?oaid=%s&deviceId=%s&platform=99SW&requestId=%s",
                        oaid,
                        deviceId,
                        extra
                );
            } else {
                // A non-empty path is appended after one more '&'. For example, path "lvl=3" ends
                // the query with "&requestId=r1&lvl=3".
                miniProgramPath = String.format("?oaid=%s&deviceId=%s&platform=99SW&requestId=%s&%s",
                        oaid,
                        deviceId,
                        extra,
                        path
                );
            }

            // The WeChat app id comes from the account manager on each call, so it must be set
            // before the launch runs.
            IWXAPI api = WXAPIFactory.createWXAPI(SceneAdSdk.getApplication(), wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wxProgramSourceId;
            req.path = miniProgramPath;
            req.miniprogramType = miniProgramType;
            api.sendReq(req);
            Logger2.debug("ygsdk_DEBUGGING_CPL", "startWxProgram, wxProgramSourceId: " + wxProgramSourceId + ", path: " + miniProgramPath);
            // Recorded after sendReq returns, whether or not WeChat actually opened the program.
            RecentPlayReporter.reportRecentlyPlayedMiniGame(wxProgramSourceId);
        });
        return true;
    }

    /**
     * 微信登录的回调
     *
     * @param isSucceed 是否成功
     * @param code      授权码
     */
    public static void sendWxLoginResult(WebView respWebView, boolean isSucceed, String code) {
        if (respWebView == null) {
            return;
        }
        MainThreadExecutor.runOnMainThread(() -> {
            // The code is escaped because it is placed inside single quotes in the script.
            String callbackJs = String.format(Locale.getDefault(), "javascript:onWxAuthResult('%b','%s')", isSucceed, escapeJsString(code));
            Logger2.debug("ygsdk_DEBUGGING_CPL", "wxLoginCallback: CallbackJS = " + callbackJs);
            respWebView.loadUrl(callbackJs);
            JSHookAop.loadUrl(respWebView, callbackJs);
        });
    }

    /**
     * 转义字符串, 使其可放入 js 字符串字面量中
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            // Null passes through unchanged; String.format then renders it as the text "null".
            return null;
        }
        // The 16 extra characters leave room for a few escapes before the builder grows.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                case '>':
                case '%':
                case '&':
                case '\u2028':
                case '\u2029':
                    sb.append(String.format(Locale.US, "\\u%04X", (int) c));
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format(Locale.US, "\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

}
