/*
 * One shared instance keeps sources and plugins in insertion-ordered maps behind the instance
 * lock; getAdSources returns a copy in registration order, which is the order in which
 * AdModuleInitializer initialises them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad sources (networks) the SDK runs with: each network registers its AdConfigHolder, the app
 * registers plugins by name; configure hands the SDK params over and carries the privacy flag.
 */
public final class AdSourceManager {
    private static final AdSourceManager INSTANCE = new AdSourceManager();

    private final Map<String, AdConfigHolder> sources = new LinkedHashMap<>();
    private final Map<String, PluginHandler> plugins = new LinkedHashMap<>();
    private YGSdkParams params;
    private boolean privacy;

    private AdSourceManager() {
    }

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    public static AdSourceManager configure(YGSdkParams params) {
        // Static, so it can run before getInstance; it writes the params on the one instance and
        // returns that instance for chaining.
        INSTANCE.params = params;
        return INSTANCE;
    }

    public synchronized void addAdSource(AdConfigHolder holder) {
        // Keyed by the holder's own source name, so a second holder with that name replaces the
        // first and keeps the first one's place in the order.
        sources.put(holder.getSourceName(), holder);
    }

    public synchronized AdConfigHolder getAdSource(String sourceName) {
        return sources.get(sourceName);
    }

    public synchronized List<AdConfigHolder> getAdSources() {
        return new ArrayList<>(sources.values());
    }

    public synchronized void register(String name, PluginHandler handler) {
        plugins.put(name, handler);
    }

    public void setPrivacy(boolean isDefaultLogin) {
        this.privacy = isDefaultLogin;
    }
}
