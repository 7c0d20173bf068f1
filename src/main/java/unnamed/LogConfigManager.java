/*
 * A process-wide singleton keeping the enabled log channels in an EnumSet; setConfigs replaces the
 * whole set and isEnabled checks membership, both synchronized because EnumSet is not thread-safe.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

import java.util.EnumSet;
import java.util.Set;

/** The log channels switched on by the app's config. */
public final class LogConfigManager {
    private static final LogConfigManager INSTANCE = new LogConfigManager();

    private final Set<LogConfigE> configs = EnumSet.noneOf(LogConfigE.class);

    public static LogConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfigs(LogConfigE[] newConfigs) {
        // Cleared first, so a null array switches every channel off, while null entries inside the
        // array are skipped.
        configs.clear();
        if (newConfigs == null) return;
        for (LogConfigE config : newConfigs) {
            if (config != null) configs.add(config);
        }
    }

    public synchronized boolean isEnabled(LogConfigE config) {
        return configs.contains(config);
    }
}
