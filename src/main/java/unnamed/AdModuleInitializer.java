/*
 * Works in two passes: registered networks that lack a source of their name get a fresh one, then
 * every source not yet ready is initialised with the application.
 */
package unnamed;

import android.app.Application;

/** Starts each registered ad source once the SDK params are known. */
public final class AdModuleInitializer {
    private AdModuleInitializer() {
    }

    public static void init(Application application) {
        // The networks whose startup Initializers registered them join the SDK's sources.
        for (AdSourceInfo info : AdSourceRegistry.getAll()) {
            // A source already present under this name is kept, and a null from create adds
            // nothing.
            AdConfigHolder holder = AdSourceManager.getInstance().getAdSource(info.name) == null ? AdSourceRegistry.create(info.name) : null;
            if (holder != null) AdSourceManager.getInstance().addAdSource(holder);
        }
        for (AdConfigHolder holder : AdSourceManager.getInstance().getAdSources()) {
            if (!holder.isReady()) {
                holder.init(application);
            }
        }
    }
}
