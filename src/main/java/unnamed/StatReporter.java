/*
 * Supplies only the endpoint, built from the upload path by the superclass's buildUrl; all sending
 * is inherited.
 */
package unnamed;

import android.content.Context;

/** The SDK's statistics upload: cached events go to the Shence data upload of the statistics service. */
public class StatReporter extends ShenceStatReporter {
    public StatReporter(Context context) {
        super(context);
    }

    @Override
    public String getEndpoint() {
        return buildUrl(AppConstants3.ApiPaths.uploadDataPath);
    }
}
