/*
 * Builds a fresh AdProvider2 from the context on each call, with no builder options set.
 */
package unnamed;

import android.content.Context;

public class ProviderFactory {

    public static AdProvider2 getProvider(Context ctx) {
        return AdProvider2.builder(ctx).build();
    }
}
