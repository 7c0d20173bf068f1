package unnamed;

import android.graphics.Rect;

/**
 * A layout that applies the system window insets itself; KeyboardInsetHandler dispatches to it.
 */
public interface InsetsApplier {
    /** Before API 21: the insets as a Rect. Returns whether they were consumed. */
    boolean applySystemWindowInsets19(Rect insets);

    /** From API 21: a WindowInsetsCompat, or a WindowInsets from API 28. Returns whether they were applied. */
    boolean applySystemWindowInsets21(Object insets);
}
