package unnamed;

import android.view.View;

import com.daltatix.yhyyb.home.TestFragment;

/**
 * Shared click listeners of the debug page.
 */
public class ClickListeners {

    /** Throws a NullPointerException on click (the debug page's crash test). */
    public static final View.OnClickListener NULL_POINTER_LISTENER = TestFragment::crashForTest;
}
