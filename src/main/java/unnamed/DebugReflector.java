/*
 * Reaches debug-support classes by name through reflection, so the calls compile and run without
 * those classes present. Every failure is printed and swallowed and a fallback value is returned.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.log.LogConfigE;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DebugReflector {

    /**
     * Builds the page through its Activity constructor, then calls its show method, which may be
     * non-public.
     */
    public static void showDebugPage(Activity activity) {
        try {
            Class<?> cz = Class.forName("com.talratra.guang.support.debug.DebugPage");
            Constructor<?> constructor = cz.getDeclaredConstructor(Activity.class);
            Object debugPage = constructor.newInstance(activity);
            Method method = cz.getDeclaredMethod("show");
            method.setAccessible(true);
            method.invoke(debugPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets an instance from the static create factory, then passes the Application to its
     * checkCatch method.
     */
    public static void initDebugCheck(Application application) {
        try {
            Class<?> cz = Class.forName("com.talratra.guang.support.debug.check.CheckImpl");
            Method create = cz.getDeclaredMethod("create");
            create.setAccessible(true);
            Object checkImpl = create.invoke(null);
            Method checkCatch = cz.getDeclaredMethod("checkCatch", Application.class);
            checkCatch.setAccessible(true);
            checkCatch.invoke(checkImpl, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the class is absent or the call fails, so callers must check for null.
     */
    public static LogConfigE[] getDebugLogConfigs() {
        try {
            Class<?> cz = Class.forName("com.talratra.guang.support.debug.ADLogPageDebug");
            Method getCacheEnableLog = cz.getDeclaredMethod("getCacheEnableLog");
            getCacheEnableLog.setAccessible(true);
            return (LogConfigE[]) getCacheEnableLog.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any reflection failure returns null, not defValue, so callers see null even when they passed
     * a default.
     */
    private static String getTempProperty(String key, String defValue) {
        try {
            Class<?> cz = Class.forName("com.talratra.guang.support.debug.TestCommonUseProperties");
            Method getInstance = cz.getDeclaredMethod("getInstance");
            Object instance = getInstance.invoke(null);
            Method getProperty = cz.getDeclaredMethod("getProperties", String.class, String.class);
            getProperty.setAccessible(true);
            return (String) getProperty.invoke(instance, key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTempChannel() {
        return getTempProperty("temp_channel", null);
    }

    /**
     * Example: stored "42" gives 42; a missing property gives the default "0" and returns 0; a
     * reflection failure (null) or a non-numeric value returns -1.
     */
    public static int getTempAppVersionCode() {
        try {
            String value = getTempProperty("temp_appversioncode", "0");
            if (value != null) {
                return Integer.parseInt(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
