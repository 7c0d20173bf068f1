/*
 * Starts the SensorsDataAPI analytics SDK, then forwards tracked events to it. init builds the
 * config with the server URL, debug logging and an anonymous ID made from the product ID and
 * device ID. It then starts the SDK on the activity or application and registers super properties
 * and user profile fields. trackEvent and track2 go through SensorsDataAPI.sharedInstance(), which
 * init starts. One instance is shared through the nested holder class.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class AnalyticsManager {
    private AnalyticsManager() {

    }

    /**
     * The instance is built when this holder class is first initialized, so the JVM's
     * class-initialization locking gives exactly one AnalyticsManager without explicit
     * synchronization. Both getInstance methods return that same object.
     */
    public static final class SingletonHolder {
        private SingletonHolder() {
        }

        public static AnalyticsManager getInstance() {
            return instance;
        }

        private static final AnalyticsManager instance = new AnalyticsManager();
    }

    /**
     * 生成anonymousId
     */
    private String buildAnonymousId(Application app) {
        // A non-empty hash of the product ID is joined directly to the device ID. Otherwise the
        // raw product ID, a dash and the device ID are used: product "p1" and device "d9" with an
        // empty hash give "p1-d9".
        StringBuilder sb = new StringBuilder();
        String hashProductId = SceneAdSdk.hashString(SceneAdSdk.getProductId());
        if (!TextUtils.isEmpty(hashProductId)) {
            sb.append(hashProductId);
            sb.append(DeviceInfo.getDeviceId(app));
        } else {
            sb.append(SceneAdSdk.getProductId());
            sb.append("-");
            sb.append(DeviceInfo.getDeviceId(app));
        }

        return sb.toString();
    }

    public static AnalyticsManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 判断当前的运行环境是 64 位还是 32 位
     * 仅在android5.0以上检测
     *
     * @return true: 64位  false: 32位
     */
    private boolean is64BitRuntime() {
        try {
            // Below API 21 the method reports 32-bit without trying reflection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            // The hidden VMRuntime class is reached by reflection: the static getRuntime is
            // invoked with a null receiver, then is64Bit is called on its result. Any missing
            // class or method, or a refused access, is caught as a Throwable and ends in false.
            Class<?> clazz = Class.forName("dalvik.system.VMRuntime");
            if (clazz == null) {
                return false;
            }
            Method currentRuntime = clazz.getDeclaredMethod("getRuntime");
            if (currentRuntime == null) {
                return false;
            }
            Object runtime = currentRuntime.invoke(null);
            if (runtime == null) {
                return false;
            }
            Method is64BitM = clazz.getDeclaredMethod("is64Bit");
            if (is64BitM == null) {
                return false;
            }
            Object is64Bit = is64BitM.invoke(runtime);
            // Only a Boolean result is trusted; any other return type falls through to false.
            if (is64Bit instanceof Boolean) {
                return (Boolean) is64Bit;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init(Application app, Activity act) {
        SAConfigOptions options = new SAConfigOptions(AppConstants2.getSensorsUrl());
        options.setAutoTrackEventType(11);
        options.enableLog(SceneAdSdk.isDebugMode());

        // The anonymous ID is placed in the options before the SDK starts, so it applies from the
        // first event.
        options.setAnonymousId(buildAnonymousId(app));

        // The activity is preferred as the start context when one is given, otherwise the
        // application.
        if (act != null) {
            SensorsDataAPI.startWithConfigOptions(act, options);
        } else {
            SensorsDataAPI.startWithConfigOptions(app, options);
        }

        // 注册公共属性
        try {
            // Super properties are attached to every later event. If any put throws, registration
            // is skipped and the exception is swallowed. app_version carries the getEnvironment
            // value, and $is_first_day is always true here.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("b_channel", SceneAdSdk.getProductId());
            jsonObject.put("s_channel", SceneAdSdk.getChannel());
            jsonObject.put("app_version", SceneAdSdk.getEnvironment());
            jsonObject.put("sdk_int", Build.VERSION.SDK_INT);
            jsonObject.put("activity_channel", SceneAdSdk.getAppId());
            jsonObject.put("prd_id", SceneAdSdk.getProductId());
            jsonObject.put("device_id", SceneAdSdk.getDeviceId(SceneAdSdk.getApplication()));
            jsonObject.put("$is_first_day", true);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (Exception e) {
        }

        // 上传用户字段
        JSONObject json = new JSONObject();
        // The CPU field is sent as the string "64" or "32". A failed put or profileSet is
        // swallowed without logging.
        try {
            json.put("b_channel", SceneAdSdk.getProductId());
            json.put("b_channel_name", "玩转空间");
            json.put("s_channel", SceneAdSdk.getChannel());
            json.put("sw_user_cpu_bit", is64BitRuntime() ? "64" : "32");
            SensorsDataAPI.sharedInstance().profileSet(json);
        } catch (Exception e) {
        }
    }

    /**
     * Never flushes, so the event waits for the SDK's own upload schedule.
     */
    public void track2(String eventName, JSONObject properties) {
        trackEvent(eventName, properties, false);
    }

    /**
     * @param flush      是否立即上报
     */
    public void trackEvent(String eventName, JSONObject properties, boolean flush) {
        // In debug mode properties is converted with toString before tracking, so it has to be
        // non-null there.
        if (SceneAdSdk.isDebugMode()) {
            Logger2.info("Wan", "TRACK-SEND: eventName=" + eventName + ", properties=" + properties.toString());
        }

        SensorsDataAPI.sharedInstance().track(eventName, properties);

        // flush asks the SDK to upload queued events now instead of waiting.
        if (flush) {
            SensorsDataAPI.sharedInstance().flush();
        }
    }
}
