/*
 * Static registry of implementation classes keyed by name. register records the classes, init
 * instantiates and initializes each one, and getService returns an instance by the requested
 * class's canonical name.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
    private static final Map<String, Class<?>> serviceClasses = new HashMap<>();
    private static final Map<String, BaseConfig> services = new HashMap<>();

    @Nullable
    public static <T extends BaseConfig> T getService(Class<T> clz) {
        // A service is found only if it was registered under exactly clz.getCanonicalName().
        Object object = services.get(clz.getCanonicalName());
        return object != null ? (T) object : null;
    }

    public static void init(Application application) {
        // Runs only while no instance is stored; after that, repeated init calls return at once
        // and later registrations are never instantiated.
        if (!services.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Class<?>> kvp : serviceClasses.entrySet()) {
            String key = kvp.getKey();
            Class<?> acClz = kvp.getValue();
            BaseConfig baseConfig = null;
            try {
                // Needs an accessible no-arg constructor; a failed instantiation is logged and
                // that entry is skipped.
                baseConfig = (BaseConfig) acClz.newInstance();
            } catch (Exception e) {
                Logger2.warn(null, "未找到服务：" + acClz + ", 尝试加载默认实现");
            }
            if (baseConfig == null) {
                continue;
            }
            baseConfig.init(application);
            services.put(key, baseConfig);
        }
    }

    public static void register(String serviceImplClassName, Class<?> clz) {
        serviceClasses.put(serviceImplClassName, clz);
    }
}
