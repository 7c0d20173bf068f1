/*
 * Hands out one shared Alarm per name, keyed in a cache so repeated lookups of the same name
 * return the same object. The single registry is created on the first getInstance call. Every
 * alarm is bound to the stored context and gets an action string built from the package name, a
 * fixed prefix and the alarm name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class AlarmRegistry {

    private static final String ALARM_ACTION_PREFIX = ".common.action.alarm."; //常用定时器action 前缀

    private static AlarmRegistry instance;

    private Context appContext;

    /**
     * Prefers the application context so the long-lived singleton does not keep the caller's
     * context; the raw context is a fallback only when getApplicationContext returns null.
     */
    private AlarmRegistry(Context context) {
        Context _context = context.getApplicationContext();
        this.appContext = _context != null ? _context : context;
    }

    /**
     * Only the first caller's context is used; later calls ignore their argument and get the
     * existing instance.
     */
    public static AlarmRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmRegistry(context);
        }
        return instance;
    }

    private HashMap<String, Alarm> alarmCache = new HashMap<>();

    /**
     * Empty or null names yield null rather than an Alarm. For package "com.example.app" and name
     * "daily", a new alarm gets action "com.example.app.common.action.alarm.daily".
     */
    public Alarm getAlarm(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        synchronized (alarmCache) {
            Alarm alarm = alarmCache.get(name);
            if (alarm == null) {
                alarm = new Alarm(appContext, appContext.getPackageName() + ALARM_ACTION_PREFIX + name);
                alarmCache.put(name, alarm);
            }
            return alarm;
        }
    }

}
