/*
 * A singleton set of blocked tags checked for each log line; a null tag is never blocked, and the
 * copy-on-write set lets lookups run without locking.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tags whose log lines Logger2 drops.
 */
public final class LogFilter {
    private static final LogFilter INSTANCE = new LogFilter();
    private final Set<String> blocked = new CopyOnWriteArraySet<>();

    public static LogFilter getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked(String tag) {
        return tag != null && blocked.contains(tag);
    }
}
