/*
 * Reports whether a view's window has a display cutout and how far it insets the left and right
 * edges. The answer is false and 0 on older platforms and for detached views.
 */
package unnamed;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Display cutout checks for KeyboardInsetHandler.
 */
public class WindowInsetUtil {

    /** Whether the platform reports display cutouts (API 28+). */
    public static boolean supportsDisplayCutout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasCutout(View view) {
        return getCutout(view) != null;
    }

    public static int getCutoutLeft(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetLeft();
    }

    public static int getCutoutRight(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetRight();
    }

    private static DisplayCutout getCutout(View view) {
        // DisplayCutout exists only from API 28, so this check must come before any use of it.
        if (!supportsDisplayCutout()) {
            return null;
        }
        // Null while the view is not attached to a window.
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
