/*
 * Reads the height in pixels from the platform's own dimension resource. It gives 0 when
 * getIdentifier finds no such resource.
 */
package unnamed;

import android.content.res.Resources;

/**
 * The system status bar's height.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
