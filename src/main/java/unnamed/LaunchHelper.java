package unnamed;

import android.app.Application;

/**
 * The app's launch: counts it (kept in the SDK's store) and sends the launch's attribution
 * reports, the app start and the attribution prediction.
 */
public class LaunchHelper {
    static final String KEY_LAUNCH_COUNT = "sdk_launch_count";

    public void launch(Application application) {
        MmkvStore store = MmkvStore.getInstance(application);
        store.putLong(KEY_LAUNCH_COUNT, MmkvStore.store(application).decodeLong(KEY_LAUNCH_COUNT, 0L) + 1);
        new AppStartReporter(application).requestAppStart(
                response -> AdLogger.logAttribution(PackageListParser.parseDeviceActivate(response),
                        PackageCheckManager.getInstance().getHitPackage()),
                error -> Logger2.warn("ygsdk_USER", "appStart fail " + error.getMessage()));
        new AttributionRequest(application).requestAttribution(PackageListParser::parsePrejudgeNature,
                error -> Logger2.warn("ygsdk_USER", "predictAttribution fail " + error.getMessage()));
    }
}
