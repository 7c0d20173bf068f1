/*
 * Tracks how long the app stays in the foreground once one named activity class has started, and
 * counts how many times that activity is created each day. Lifecycle callbacks drive it. The first
 * start of the tracked activity creates a HeartbeatTimer that runs ReportTask after one minute and
 * then every three minutes. Each tick posts a UsageReportTask with the elapsed time and today's
 * count, then posts a reset that opens the next period. When the last activity stops, the
 * heartbeat is asked to fire at once and timing restarts on the next start. The daily count is
 * kept in a PrefsStore by day of year.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

/**
 * 启动Activity的次数统计，某个页面停留与上报的时长
 */
public class ActivityTimer {
    public static final String TAG = "UsageTimer";
    public static final String CREATE_TIMES_TODAY_KEY = "key_create_activity_times_today";
    public static final String ALIVE_TIME_KEY = "aliveTime";
    /**
     * 3 × 60,000 = 180,000 ms between reports after the first one.
     */
    private static final int PERIOD_MS = 3 * 60_000;
    private static final int INITIAL_DELAY_MS = 60_000;
    public static final String[] WHITELIST = {
    };

    private final String activityClassName;
    /**
     * onTimerTick only resets the timer. This same instance is what ReportTask posts to the main
     * thread after each report.
     */
    private final Runnable reportTask = this::onTimerTick;
    private long startTime;
    private long durationMillis;
    private int createTimesToday;
    /**
     * Calendar day of year (1–366) that createTimesToday belongs to; the count resets when it
     * differs from today.
     */
    private int createDate;
    /**
     * Set when the app goes to the background. It makes the next reset zero startTime, so timing
     * restarts at the next onActivityStarted instead of running on.
     */
    private boolean pendingResume;
    private PrefsStore prefs;
    private HeartbeatTimer heartbeatTimer;

    public ActivityTimer(String activityClassName) {
        this.activityClassName = activityClassName;
        this.startTime = 0;
        this.durationMillis = 0;
        this.pendingResume = false;
        loadState();
    }


    public class ReportTask implements Runnable {
        private ReportTask() {
        }

        @Override
        public void run() {
            triggerReport(ActivityTimer.this);
            // report() runs first and synchronously, so the duration is read before the posted
            // reset moves startTime.
            MainThreadExecutor.post(getReportTask(ActivityTimer.this));
        }
    }

    public static void triggerReport(ActivityTimer timer) {
        timer.report();
    }

    public static Runnable getReportTask(ActivityTimer timer) {
        return timer.reportTask;
    }


    /**
     * On a new day the count becomes 1 even when increment is false, so a report() on a fresh day
     * sends 1.
     */
    private void updateCreateCount(boolean increment) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (createDate == today) {
            if (increment) {
                createTimesToday++;
            }
        } else {
            createTimesToday = 1;
            createDate = today;
        }
    }

    private long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    private int elapsedSeconds() {
        return (int) (durationMillis / 1000);
    }

    private void loadState() {
        prefs = new PrefsStore(SceneAdSdk.getApplication(), "SENSORS_DATA_CONST");
        createTimesToday = prefs.getInt("record_activity_create_times");
        createDate = prefs.getInt("record_activity_create_date");
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A stale date zeroes the count and moves createDate to today, so the first
        // onActivityCreated today raises the count from 0 to 1 rather than resetting it.
        if (createDate != today) {
            createTimesToday = 0;
            createDate = today;
        }
    }

    private boolean isWhitelisted(String name) {
        for (String substr : WHITELIST) {
            if (name.contains(substr)) {
                return true;
            }
        }
        return false;
    }

    private boolean isTrackedActivity(Activity activity) {
        return activity.getClass().getCanonicalName().equals(activityClassName);
    }

    private boolean isMonitoring() {
        return heartbeatTimer != null;
    }

    private void onTimerTick() {
        Logger2.info(TAG, "成功触发上报任务，重置计时器状态");
        resetTimer();
    }

    private void report() {
        durationMillis = elapsedMillis();
        updateCreateCount(false);
        saveState();
        TaskExecutor.post(new UsageReportTask(durationMillis, createTimesToday));
    }

    /**
     * After a background trip startTime becomes 0, so the next onActivityStarted starts a new
     * count. Otherwise the next period is measured from this moment.
     */
    private void resetTimer() {
        if (pendingResume) {
            pendingResume = false;
            startTime = 0;
        } else {
            startTime = System.currentTimeMillis();
        }
        durationMillis = 0;
    }

    private void saveState() {
        prefs.putInt("record_activity_create_times", createTimesToday);
        prefs.putInt("record_activity_create_date", createDate);
    }

    public void onActivityCreated(Activity activity) {
        if (!isTrackedActivity(activity)) {
            return;
        }
        updateCreateCount(true);
        saveState();
    }

    public void onActivityStarted(Activity activity, int activityCount) {
        if (heartbeatTimer == null) {
            if (isTrackedActivity(activity)) {
                heartbeatTimer = new HeartbeatTimer();
                heartbeatTimer.schedule(new ReportTask(), INITIAL_DELAY_MS, PERIOD_MS);
                Logger2.info(TAG, "开始监听时长心跳");
            }
        }

        if (!isMonitoring()) {
            return;
        }

        Logger2.info(TAG, "开始或继续计时");
        // A nonzero startTime means timing is already running, so only the duration is refreshed
        // and the heartbeat is left alone.
        if (startTime != 0) {
            durationMillis = elapsedMillis();
            Logger2.info(TAG, "继续之前的计数，当前时长：" + elapsedSeconds() + "s");
        } else {
            String simpleName = activity.getClass().getSimpleName();
            if (!isWhitelisted(simpleName)) {
                startTime = System.currentTimeMillis();
                if (heartbeatTimer != null) {
                    heartbeatTimer.resume();
                }
                Logger2.info(TAG, "开始计时");
            } else {
                Logger2.warn(TAG, "白名单中的界面，不参与计时 " + simpleName);
            }
        }
    }

    public void onActivityStopped(Activity activity, int activityCount) {
        if (!isMonitoring()) {
            return;
        }

        durationMillis = elapsedMillis();

        // A zero count from the caller is treated as the app going to the background.
        if (activityCount == 0) {
            // 应用切换到后台，根据情况决定是否上报时长
            if (isWhitelisted(activity.getClass().getSimpleName())) {
                Logger2.warn(TAG, "当前界面记录在白名单中，不立即上报：" + activity.getClass().getSimpleName());
                return;
            } else {
                Logger2.info(TAG, "返回桌面或其它原因，应用回到后台 ，直接上报计时埋点");
                pendingResume = true;
                heartbeatTimer.triggerNow();
            }
        }

        Logger2.info(TAG, "当前时长：" + elapsedSeconds() + "s");
    }
}
