/*
 * Static helpers for an ad app: conversions between dp and px, reading the clipboard, building
 * signed parameter strings and the URLs that embed them, opening pages through CPLProxy, moving
 * back to HomeActivity with EventBus events, opening an app market, and logging in with Wx.
 * buildSignedParams feeds every URL builder and launcher, and all of them format their URLs
 * through formatUrl. Both login methods first look for a Wx login result cached in UserStatus and
 * start a new login only when there is none.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.daltatix.yhyyb.home.HomeActivity;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;
import com.talratra.guang.convert.Convert;
import com.talratra.guang.support.cpl.CPLProxy;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NavigationHelper {

    /**
     * dp 转 px
     *
     * @param dp dp 值
     * @return px 值
     */
    public static int dp2px(float dp) {
        // Density comes from the SceneAdSdk application; adding 0.5 before the cast rounds
        // positive results to the nearest integer, for example 10 dp at density 2.75 gives 27.5 +
        // 0.5, which becomes 28.
        final float scale = SceneAdSdk.getApplication().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * dp 转 px
     *
     * @param context 上下文
     * @param dp      dp 值
     * @return px 值
     */
    public static int dp2px(Context context, float dp) {
        // Without a context the dp value is truncated and returned unscaled, so 3.7 gives 3.
        if (context == null) {
            return (int) dp;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取剪切板中的文字
     *
     * @param context 上下文
     * @return 剪切板中的文字
     */
    public static String getClipboardText(Context context) {
        String pasteData = "";
        // Unlike dp2px, a null context is not checked here and fails at this call.
        ClipboardManager cmb = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null && cmb.hasPrimaryClip()) {
            ClipData primaryClip = cmb.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                // Only the first clip item is read; an item without text leaves the result empty.
                CharSequence text = primaryClip.getItemAt(0).getText();
                if (text != null) {
                    pasteData = text.toString();
                }
            }
        }
        return pasteData;
    }

    /**
     * Adds a timestamp to the CommonParams JSON, signs it, stores the signature in the same
     * object, and encodes the whole JSON string; any exception along the way gives an empty
     * result, which the URL builders still insert.
     */
    public static String buildSignedParams(Context context) {
        String signedParams = "";
        try {
            JSONObject object = CommonParams.build(context);
            object.put("timestamp", DateUtil.now());
            // The signature is computed after the timestamp is added, so it covers the timestamp,
            // and before the signature field exists, so it does not cover itself.
            String sign = Convert.sign(object);
            object.put("signature", sign);
            String tmp = object.toString();
            tmp = Convert.encode(tmp);
            signedParams = tmp;
        } catch (Exception e) {
        }
        return signedParams;
    }

    public static MediaController createHiddenMediaController(Context context) {
        MediaController controller = new MediaController(context);
        controller.setVisibility(View.GONE);
        return controller;
    }

    public static String buildBaseUrl(Context context) {
        // The URL builders differ only in the format constant and the extra arguments; the
        // arguments fill the placeholders by position, so the signed params must match the first
        // placeholder here and the second in launchTaskDetail.
        return formatUrl(AppConstants2.ACTIVITY_CENTER_URL, buildSignedParams(context));
    }

    public static String buildUrlWithArg(Context context, String arg1) {
        return formatUrl(AppConstants2.INVITE_PAGE_URL, buildSignedParams(context), arg1);
    }

    public static String buildUrlWithParam(Context context, String arg1) {
        return formatUrl(AppConstants2.USER_PAGE_URL, buildSignedParams(context), arg1);
    }

    /**
     * 返回 View 在窗口中的区域，并按给定偏移量反向平移
     */
    public static Rect getViewRect(View view, int offsetX, int offsetY) {
        // getLocationInWindow writes the top-left corner into the array. The measured size is
        // used, so an unmeasured view gives an empty rect: a view at (100, 200) with size 50x40
        // and offset (10, 20) gives (90, 180, 140, 220).
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect rect = new Rect();
        rect.set(location[0], location[1], location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
        rect.offset(-offsetX, -offsetY);
        return rect;
    }

    public static void launchTaskDetail(Context context, String adId, String from) {
        Logger2.info("", "goTaskDetail : productId=" + adId + ", from=" + from);
        CPLProxy.launchUrl(context, null,
                formatUrl(AppConstants2.PRODUCT_DETAIL_URL, adId, buildSignedParams(context), from),
                false, null, false, false, 0);
    }

    public static void launchWebPage(Context context, String arg1) {
        CPLProxy.launchUrl(context, null,
                formatUrl(AppConstants2.WITHDRAW_URL, buildSignedParams(context), arg1),
                false, null, false, false, -1);
    }

    public static void launchWebPageWithParams(Context context, String arg1, String arg2) {
        CPLProxy.launchUrl(context, null,
                formatUrl(AppConstants2.EMBEDDED_WITHDRAW_URL, buildSignedParams(context), arg1, arg2),
                false, null, false, false, -1);
    }

    /**
     * Does nothing unless HomeActivity is in the stack; the event is posted before the activities
     * above home are finished.
     */
    public static void finishHomeWithEvent(final String event2) {
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            EventBus.getDefault().post(new SwitchTabEvent(event2));
            ActivityUtils.finishToActivity(HomeActivity.class, false);
        }
    }

    /**
     * Same check and event as finishHomeWithEvent, but the current screen stays open.
     */
    public static void postHomeEvent(final String event2) {
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            EventBus.getDefault().post(new SwitchTabEvent(event2));
        }
    }

    /**
     * If home exists, posts an EnterGameEvent and returns to it; otherwise it stores from in the
     * static field before launching, so the new HomeActivity can read it. With no top activity
     * nothing is launched, but the field stays set.
     */
    public static void launchHomeWithTrack(final String from) {
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            EventBus.getDefault().post(new EnterGameEvent(from));
            ActivityUtils.finishToActivity(HomeActivity.class, false);
        } else {
            HomeActivity.track_from = from;
            Activity topAct = ActivityUtils.getTopActivity();
            if (topAct == null) {
                return;
            }
            HomeActivity.launchAndClearTask(topAct);
        }
    }

    /**
     * Return values by case: 9 when pname is installed; 0 when a targetPackage is given but not
     * installed; 1 when the market activity starts; -1 when startActivity throws.
     */
    public static int openAppMarket(String targetPackage, String pname) {
        boolean exists = !TextUtils.isEmpty(pname) && PackageUtils.isAppInstalled(SceneAdSdk.getApplication(), pname);
        if (exists) {
            return 9;
        }
        if (!TextUtils.isEmpty(targetPackage) && !PackageUtils.isAppInstalled(SceneAdSdk.getApplication(), targetPackage)) {
            return 0;
        }

        Uri marketUri = Uri.parse("market://details?id=" + pname);
        if (Build.MANUFACTURER.toUpperCase().contains("")) {
            marketUri = Uri.parse("market://search?q=" + pname);
        }
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // With a target package the intent goes only to that app; without one the system picks a
        // handler.
        if (!TextUtils.isEmpty(targetPackage)) {
            marketIntent.setPackage(targetPackage);
        }
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            SceneAdSdk.getApplication().startActivity(marketIntent);
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Only forwards id and path to WebAppBridge.startWxMiniProgram.
     */
    public static void reportEvent(String id, String path) {
        WebAppBridge.startWxMiniProgram(id, path);
    }

    /**
     * A cached result answers at once with true. Otherwise a new login succeeds when the openId is
     * not empty, and the callback gets that result without waiting for updateWxInfo; the result is
     * cached only if updateWxInfo succeeds, so after a failure the next call logs in again.
     */
    public static void loginWxForFlag(Context context, final ResponseCallback<Boolean> callback) {
        WxLoginResult wxInfo = UserStatus.getInstance().getWxLoginResult();
        if (wxInfo != null) {
            String msg = GsonUtils.toJson(wxInfo);
            EventTracker.trackWzEvent("WanUtil-loginWx\uff0c\u5fae\u4fe1\u767b\u5f55\u7ed3\u679c\uff08\u5df2\u6709\u672c\u5730\u7f13\u5b58\uff09\uff1a" + msg);
            if (callback != null) {
                callback.onResult(true, true, "", "");
            }
            return;
        }
        Logger2.info("", "loginWx\uff0c\u6ca1\u6709\u672c\u5730\u7f13\u5b58");
        SceneAdSdk.loginWithCallback(context, new LoginCallback() {
            @Override
            public void onUserInfo(UserInfo userInfo) {
                Logger2.info("", "");
            }

            @Override
            public void onLoginResult(WxLoginResult wxLoginResult) {
                EventTracker.trackWzEvent("" + GsonUtils.toJson(wxLoginResult));
                boolean ret;
                if (wxLoginResult == null || TextUtils.isEmpty(wxLoginResult.getOpenId())) {
                    ret = false;
                    Logger2.info("", "");
                } else {
                    ret = true;
                    Logger2.info("", "\u5fae\u4fe1\u767b\u5f55\u6210\u529f");
                    UserApi.updateWxInfo(wxLoginResult, (success, info, errCode, errMsg) -> {
                        if (!success) {
                            Logger2.info("",
                                    "updateWxInfo failed: " + errMsg);
                        } else {
                            UserStatus.getInstance().saveWxLoginResult(wxLoginResult);
                        }
                    });
                }
                if (callback != null) {
                    callback.onResult(ret, true, "0", "");
                }
            }

            @Override
            public void onResp(BaseResp baseResp) {
                // Hands the raw response to WxResponseHandler together with this listener.
                WxResponseHandler.onResponse(this, baseResp);
            }
        });
    }

    /**
     * Differs from loginWxForFlag: success is judged by isSuccess(), and the callback waits for
     * updateWxInfo, reporting its errCode on failure, while on success the result is saved to the
     * cache before the callback runs.
     */
    public static void loginWxForResult(final Context context, final ResponseCallback<WxLoginResult> callback) {
        WxLoginResult wxInfo = UserStatus.getInstance().getWxLoginResult();
        if (wxInfo != null) {
            Logger2.info("",
                    "loginWx\uff0c\u5df2\u6709\u672c\u5730\u7f13\u5b58\uff1a" + wxInfo);
            if (callback != null) {
                callback.onResult(true, wxInfo, "", "");
            }
            return;
        }
        Logger2.info("", "loginWx\uff0c\u6ca1\u6709\u672c\u5730\u7f13\u5b58");
        SceneAdSdk.loginWithCallback(context, new LoginCallback() {
            @Override
            public void onUserInfo(UserInfo userInfo) {
                Logger2.info("", "");
            }

            @Override
            public void onLoginResult(WxLoginResult wxLoginResult) {
                if (wxLoginResult == null || !wxLoginResult.isSuccess()) {
                    // A null result gives an empty error message rather than a
                    // NullPointerException.
                    String errMsg = wxLoginResult != null ? wxLoginResult.getErrMsg() : "";
                    Logger2.info("",
                            "");
                    if (callback != null) {
                        callback.onResult(false, null, "", errMsg);
                    }
                } else {
                    Logger2.info("", "\u5fae\u4fe1\u767b\u5f55\u6210\u529f");
                    UserApi.updateWxInfo(wxLoginResult, (success, info, errCode, errMsg) -> {
                        if (!success) {
                            Logger2.info("",
                                    "updateWxInfo failed: " + errMsg);
                            if (callback != null) {
                                callback.onResult(false, null, errCode, "" + errMsg + "");
                            }
                        } else {
                            UserStatus.getInstance().saveWxLoginResult(wxLoginResult);

                            if (callback != null) {
                                callback.onResult(true, wxLoginResult, "", "");
                            }
                        }
                    });
                }
            }

            @Override
            public void onResp(BaseResp baseResp) {
                WxResponseHandler.onResponse(this, baseResp);
            }
        });
    }

    /**
     * px 转 dp
     *
     * @param context 上下文
     * @param px      px 值
     * @return dp 值
     */
    public static int px2dp(Context context, float px) {
        // The inverse of dp2px with the same rounding, so 28 px at density 2.75 gives 10.18 + 0.5,
        // which becomes 10.
        if (context == null) {
            return (int) px;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Unlike the other home helpers, this one does not check the stack for HomeActivity before
     * posting the refresh event and finishing down to it.
     */
    public static void logoutAndGoHome() {
        BackgroundManager.getInstance().markReady();
        EventBus.getDefault().post(new RefreshHomeEvent());
        ActivityUtils.finishToActivity(HomeActivity.class, false);
    }

    /**
     * The fixed parameter is added with an ampersand, so the URL is only well formed if the format
     * already contains a query string; too few arguments make String.format throw.
     */
    public static String formatUrl(String format, Object... args) {
        return String.format(format, args) + "&playSourcePrdId=2310101";
    }
}
