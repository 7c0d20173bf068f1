/*
 * An immutable pair: both fields are public, final and set only by the constructor.
 */
package unnamed;

import android.content.Context;

/** A named alarm: the broadcast action it fires with (see AlarmRegistry). */
public class Alarm {
    public final Context context;
    public final String action;

    public Alarm(Context context, String action) {
        this.context = context;
        this.action = action;
    }
}
