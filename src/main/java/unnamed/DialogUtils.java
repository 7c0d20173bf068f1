/*
 * Posts the toast through MainThreadExecutor so callers on any thread can show a message;
 * longDuration picks LENGTH_LONG, otherwise LENGTH_SHORT.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a message to the user (a toast; long when asked, since it works from any context). */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void showMessage(Context context, String message, boolean longDuration) {
        MainThreadExecutor.post(() -> Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
