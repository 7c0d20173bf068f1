/*
 * Polls once a minute whether a package has been installed, using one static Timer whose single
 * thread runs every InstallCheckTask in turn. When a check finds the package, the task sends a
 * download event marked install_finish and cancels itself; otherwise it gives up after a fixed
 * number of misses.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class InstallCheckTimer {

    private static final long INTERVAL_MS = 1000L * 60L;

    /**
     * Shared by every start call, so checks for several packages run one after another on the same
     * thread.
     */
    private static final Timer timer = new Timer();

    public static void cancelTask(TimerTask task) {
        cancelTaskIfNotNull(task);
    }

    private static void cancelTaskIfNotNull(TimerTask task) {
        if (task != null)
            task.cancel();
    }

    public static void start(String packageName, String appName) {
        Logger2.info("Wan", "InstallCheck: packageName=" + packageName + " --start");
        InstallCheckTimer.InstallCheckTask task = new InstallCheckTimer.InstallCheckTask(packageName, appName);
        // The first check runs one interval after start, not at once.
        timer.schedule(task, INTERVAL_MS, INTERVAL_MS);
    }

    public static class InstallCheckTask extends TimerTask {

        private final String packageName;
        private final String appName;
        private int loopCount = 0;

        public InstallCheckTask(String lPackageName, String lAppName) {
            this.packageName = lPackageName;
            this.appName = lAppName;
        }

        @Override
        public void run() {
            boolean isInstall = PackageUtils.isInstalled(SceneAdSdk.getApplication(), packageName);
            Logger2.info("Wan", "InstallCheck: packageName=" + packageName + ", isInstall=" + isInstall + ", count=" + loopCount);
            if (isInstall) {
                EventTracker.newEvent("download")
                        .putString("install", "install_finish")
                        .putString("app_package_name", packageName)
                        .putString("app_name", appName)
                        .send();
                cancelTask(this);
            } else {
                // loopCount counts misses: checks at one to four minutes raise it from 0 to 4, and
                // a fifth miss, about five minutes in, cancels the task, so at most five checks
                // run.
                if (loopCount < 4) {
                    loopCount++;
                } else {
                    cancelTask(this);
                }
            }
        }
    }
}
