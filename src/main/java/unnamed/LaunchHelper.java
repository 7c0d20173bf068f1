/*
 * Fires the app-start request and the attribution-prediction request together. Neither waits for
 * the other, and a failure of either is only logged as a warning.
 */
package unnamed;

import android.app.Application;

/**
 * The app's launch: sends the launch's attribution reports, the app start and the attribution
 * prediction.
 */
public class LaunchHelper {
    public void launch(Application application) {
        // The app-start response is parsed and logged together with the package that
        // PackageCheckManager reports as hit.
        new AppStartReporter(application).requestAppStart(
                response -> AdLogger.logAttribution(PackageListParser.parseDeviceActivate(response),
                        PackageCheckManager.getInstance().getHitPackage()),
                error -> Logger2.warn("ygsdk_USER", "appStart fail " + error.getMessage()));
        new AttributionRequest(application).requestAttribution(PackageListParser::parsePrejudgeNature,
                error -> Logger2.warn("ygsdk_USER", "predictAttribution fail " + error.getMessage()));
    }
}
