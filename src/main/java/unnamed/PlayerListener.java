/*
 * Both calls receive a non-null EventData.
 */
package unnamed;

import androidx.annotation.NonNull;

/** Told when the layout starts refreshing or loading more. */
public interface PlayerListener {
    void onRefresh(@NonNull EventData event);

    void onLoadMore(@NonNull EventData event);
}
