/*
 * An immutable value for one tab: the fields are final and set once in the constructor. The
 * annotation marks iconRes as a drawable resource id.
 */
package unnamed;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

/** One home tab: its page, icon, title and the view id the tab is tracked and looked up by. */
public class HomeTab {
    public final Fragment fragment;
    @DrawableRes
    public final int iconRes;
    public final String title;
    public final String viewId;

    public HomeTab(Fragment fragment, @DrawableRes int iconRes, String title, String viewId) {
        this.fragment = fragment;
        this.iconRes = iconRes;
        this.title = title;
        this.viewId = viewId;
    }
}
