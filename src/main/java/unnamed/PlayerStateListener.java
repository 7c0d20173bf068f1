/*
 * The old and new RefreshState arrive together, so a listener can act on one specific change.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** Told when the layout's refresh state changes. */
public interface PlayerStateListener {
    void onStateChanged(@NonNull EventData event, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
