/*
 * Collects release actions from any part of the process and runs them all in one pass when release
 * is called, then drops them.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Resources the SDK holds (ads, listeners) released together when the app asks. */
public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    /**
     * Copy-on-write means release iterates a snapshot, so adds from other threads never break the
     * loop.
     */
    private final List<Runnable> releasers = new CopyOnWriteArrayList<>();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void add(Runnable releaser) {
        releasers.add(releaser);
    }

    public void release() {
        for (Runnable releaser : releasers) {
            releaser.run();
        }
        releasers.clear();
    }
}
