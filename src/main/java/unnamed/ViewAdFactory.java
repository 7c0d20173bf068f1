/*
 * Creates a PlayerView for a context and event data; the annotations mark the arguments and the
 * result as non-null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewAdFactory {
    @NonNull
    PlayerView create(@NonNull Context context, @NonNull EventData eventData);
}
