/*
 * A static, lock-guarded table filled by registration; getAll copies it in first-registration
 * order, and create instantiates a network's source class by reflection, making a new instance on
 * each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad networks present in the app, by name, as their startup Initializers registered them. A
 * later registration of the same name replaces the earlier one.
 */
public final class AdSourceRegistry {
    private static final Map<String, AdSourceInfo> SOURCES = new LinkedHashMap<>();

    private AdSourceRegistry() {
    }

    public static synchronized void register(AdSourceInfo info) {
        // Re-registering a name keeps its first position in the insertion-ordered map.
        SOURCES.put(info.name, info);
    }

    public static synchronized AdSourceInfo get(String name) {
        return SOURCES.get(name);
    }

    public static synchronized List<AdSourceInfo> getAll() {
        return new ArrayList<>(SOURCES.values());
    }

    /** The registered version name of the network, "" when it isn't registered. */
    public static String getVersionName(String name) {
        AdSourceInfo info = get(name);
        // Also "" when the network registered without a version name.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * A new source of the registered network, or null when no network of that name is registered
     * or its source class can't be made.
     */
    public static AdConfigHolder create(String name) {
        AdSourceInfo info = get(name);
        if (info == null || info.sourceClass == null) {
            return null;
        }
        try {
            // Needs a no-argument constructor the caller may invoke; a missing or inaccessible
            // one, or one that throws, lands in the catch and yields null.
            return info.sourceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
