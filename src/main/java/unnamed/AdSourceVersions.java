/*
 * A static concurrent map from source name to an immutable SourceInfo; put wraps the version and
 * replaces any earlier entry for that name.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The version each ad source's library reports, by source name. */
public final class AdSourceVersions {
    private static final Map<String, SourceInfo> infos = new ConcurrentHashMap<>();

    private AdSourceVersions() {
    }

    public static SourceInfo find(String sourceName) {
        // The null guard avoids ConcurrentHashMap's NullPointerException; put needs a non-null
        // name.
        return sourceName == null ? null : infos.get(sourceName);
    }

    public static void put(String sourceName, String version) {
        infos.put(sourceName, new SourceInfo(version));
    }

    public static class SourceInfo {
        private final String version;

        SourceInfo(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }
}
