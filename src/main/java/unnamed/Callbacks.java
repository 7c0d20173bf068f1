/*
 * Declares a single callback receiving an Android Context and string.
 */
package unnamed;

import android.content.Context;

public class Callbacks {
    public interface Callback {
        void onEvent(Context context, String param);
    }
}
