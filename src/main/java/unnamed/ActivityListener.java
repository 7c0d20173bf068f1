/*
 * Callback invoked with whichever Activity is currently on top.
 */
package unnamed;

import android.app.Activity;

public interface ActivityListener {
    void onActivity(Activity topActivity);
}
