package unnamed;

import android.app.Application;

/** Starts each registered ad source once the SDK params are known. */
public final class AdModuleInitializer {
    private AdModuleInitializer() {
    }

    public static void init(Application application) {
        for (AdConfigHolder holder : AdSourceManager.getInstance().getAdSources()) {
            if (!holder.isReady()) {
                holder.init(application);
            }
        }
    }
}
