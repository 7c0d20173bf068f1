package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltatix.yhyyb.R;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part of running the app under Robolectric: the manifest's launcher activity, the
 * activities it starts, the main looper while the backend answers, and the WeChat app's part of a
 * sign-in or a payment (its package present, its answer handed to the app's entry activity).
 */
public final class AppRun {
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private AppRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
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
        STARTED.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Ends every activity started here, last first, as the system does when the app's task goes:
     * the app's statics outlive a test, so a screen left running would still take the app's events.
     */
    public static void endAll() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // an activity that finished itself is destroyed already
            }
        }
        STARTED.clear();
        idle();
    }

    /** The next activity `from` (or the application) asked for, or null. */
    public static Intent next(Activity from) {
        Intent next = from != null ? shadowOf(from).getNextStartedActivity() : null;
        return next != null ? next : shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity `from` (or the application) asked for last, or returns null. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = next(from);
        Activity started = next == null ? null : start(next);
        // As the system does, a screen that finished itself is destroyed once the next one runs.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(STARTED)) {
            if (controller.get() == from && from.isFinishing()) {
                controller.pause().stop().destroy();
                STARTED.remove(controller);
            }
        }
        idle();
        return started;
    }

    /** The system recreates `activity` (a configuration change such as a rotation); returns the new one. */
    public static Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = controllerOf(activity);
        controller.recreate();
        idle();
        return controller.get();
    }

    /** The system hands `intent` to the running `activity` (a single-task screen started again). */
    public static void newIntent(Activity activity, Intent intent) {
        controllerOf(activity).newIntent(intent);
        idle();
    }

    private static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started here: " + activity);
    }

    /** Back from `top`: it finishes and goes, and the screen started before it runs again. */
    public static Activity back(Activity top) {
        top.finish();
        ActivityController<? extends Activity> below = null;
        for (ActivityController<? extends Activity> controller : new ArrayList<>(STARTED)) {
            if (controller.get() == top) {
                controller.pause();
                if (below != null) {
                    below.pause().resume();
                }
                controller.stop().destroy();
                STARTED.remove(controller);
            } else if (!controller.get().isFinishing()) {
                below = controller;
            }
        }
        idle();
        return below == null ? null : below.get();
    }

    /** The first-run guide over home's list goes away when its highlighted game is tapped. */
    public static void dismissGuide(Activity home) throws InterruptedException {
        assertTrue(await(() -> home.findViewById(R.id.guide_view) != null));
        tap(home, home.findViewById(R.id.guide_item_game));
        assertTrue(home.findViewById(R.id.guide_view) == null);
    }

    /** Lets debounced controls take the next tap. */
    public static void later() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Draws the window `root` (NATIVE graphics) into the PNG file at `path`. */
    public static void shot(View root, String path) throws Exception {
        idle();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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

    /** Launcher, guide, consent and WeChat sign-in with the given auth code; returns the screen after the guide. */
    public static Activity signIn(String code) throws Exception {
        Activity splash = launch();
        await(splash::isFinishing);
        Activity guide = follow(splash);
        installWeChat();
        tap(guide, guide.findViewById(R.id.guide_agree_img));
        tap(guide, guide.findViewById(R.id.guide_wx_login));
        if (!weChatAsked()) {
            throw new AssertionError("WeChat was not asked to sign in");
        }
        answerWeChatAuth(0, code);
        await(guide::isFinishing);
        return follow(guide);
    }

    /** A finger's tap (DOWN then UP) at the view's centre, through the window the view is in (an activity's or a dialog's). */
    public static void tap(Window.Callback window, View view) {
        press(window, view, Duration.ZERO);
    }

    /** A finger held on the view's centre past the long-press timeout, then lifted. */
    public static void longPress(Activity activity, View view) {
        press(activity, view, Duration.ofSeconds(1));
    }

    private static void press(Window.Callback window, View view, Duration hold) {
        // A finger reaches a view below the fold after scrolling it into sight.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not shown or no size to touch: " + view);
        }
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(hold.toMillis(), TimeUnit.MILLISECONDS);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The first WebView under the view. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A page's call into the JS object registered on the WebView under the name: only methods the
     * object exposes with @JavascriptInterface can be reached, as in a page.
     */
    public static Object pageCall(WebView webView, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        if (bridge == null) {
            throw new AssertionError("no JS object '" + name + "' on the page's WebView");
        }
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                Object result = m.invoke(bridge, args);
                idle();
                return result;
            }
        }
        throw new AssertionError("the page can't call " + name + "." + method);
    }
}
