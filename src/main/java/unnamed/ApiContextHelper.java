/*
 * Returns the application context instead of the given one only on API levels 21 and 22 (Lollipop,
 * Lollipop MR1); every other level gets the argument back unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class ApiContextHelper {
    public static Context getCompatContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getApplicationContext();
        }
        return context;
    }
}
