package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part of running the app under Robolectric: the manifest's launcher activity, the
 * activities it starts, the main looper while the backend answers, and the WeChat app's part of a
 * sign-in or a payment (its package present, its answer handed to the app's entry activity).
 */
public final class AppRun {
    public static final String APP_CLASS = "com.daltatix.yhyyb.App";

    private AppRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** True when the manifest's Application is the app's own (it is left out until it builds). */
    public static boolean appBuilt() {
        return app().getClass().getName().equals(APP_CLASS);
    }

    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> launchers = app().getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo launcher = launchers.get(0);
        main.setComponent(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        return start(main);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Starts the activity `from` (or the application) asked for last, or returns null. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = from != null ? shadowOf(from).getNextStartedActivity() : shadowOf(app()).getNextStartedActivity();
        if (next == null && from != null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        return next == null ? null : start(next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (backend answers arrive on other threads). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The WeChat app is installed (its manifest names the activity that takes pay requests). */
    public static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * What the WeChat app does after the user confirms (errCode 0) or declines: it sends its
     * SendAuth answer to the app's entry activity. Returns the entry activity once it has run.
     */
    public static Activity answerWeChatAuth(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "login";
        return answer(resp, ".wxapi.WXEntryActivity");
    }

    /**
     * What WeChat does with the app's last pay request once the user pays (errCode 0) or not: on a
     * payment WeChat Pay's server first tells the app's backend (its notify), then the WeChat app
     * sends its PayResp to the app's pay entry activity. Returns that activity once it has run, or
     * null when the app sent WeChat no pay request.
     */
    public static Activity answerWeChatPay(int errCode) throws Exception {
        PayReq req = null;
        Intent sent;
        while ((sent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (sent.getComponent() != null && "com.tencent.mm".equals(sent.getComponent().getPackageName())
                    && sent.getIntExtra("_wxapi_command_type", 0) == ConstantsAPI.COMMAND_PAY_BY_WX) {
                req = new PayReq();
                req.fromBundle(sent.getExtras());
            }
        }
        if (req == null) {
            return null;
        }
        if (errCode == 0) {
            HttpURLConnection notify = (HttpURLConnection) new URL(BackendServer.start().url()
                    + "/scenead_core_service/api/innerbuy/wxpay/notify").openConnection();
            notify.setDoOutput(true);
            notify.getOutputStream().write(new JSONObject().put("prepayId", req.prepayId).put("resultCode", "SUCCESS")
                    .toString().getBytes(StandardCharsets.UTF_8));
            notify.getInputStream().close();
        }
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        return answer(resp, ".wxapi.WXPayEntryActivity");
    }

    /** The WeChat app's answer, sent to the app's entry activity `entry` as WeChat sends it. */
    private static Activity answer(BaseResp resp, String entry) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // WeChat marks its answers with this token; the SDK's handleIntent drops any intent without it.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = app().getPackageName() + entry;
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        Intent sent = shadowOf(app()).getNextStartedActivity();
        while (sent != null && !sent.getComponent().getClassName().endsWith(entry)) {
            sent = shadowOf(app()).getNextStartedActivity();
        }
        return start(sent);
    }

    /** Whether WeChat was asked for an auth code (the app sent it a SendAuth request). */
    public static boolean weChatAsked() {
        Intent sent;
        while ((sent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (sent.getComponent() != null && "com.tencent.mm".equals(sent.getComponent().getPackageName())
                    && sent.getIntExtra("_wxapi_command_type", 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                return true;
            }
        }
        return false;
    }

    /** The texts on screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
