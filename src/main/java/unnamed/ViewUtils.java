/*
 * View helpers that accept null, for setting visibility, detaching a view, and naming or locating
 * a view for reports.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Small view helpers; each takes null as "no view" and does nothing.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the parent is not a ViewGroup, as with the root view of a window.
     */
    public static void removeFromParent(View view) {
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** The view's id name ("close_btn"), or its class name when it has no id. */
    public static String getViewName(View view) {
        // A null view gives an empty string rather than a class name.
        if (view == null) {
            return "";
        }
        // A view with no id, or whose lookup throws, falls back to its class's simple name, such
        // as "TextView".
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // an id made at run time has no name
            }
        }
        return view.getClass().getSimpleName();
    }

    /** The view's place among its parent's children, -1 without a parent. */
    public static int getViewIndex(View view) {
        ViewParent parent = view != null ? view.getParent() : null;
        // indexOfChild also returns -1 when the view is not among the parent's children.
        return parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(view) : -1;
    }
}
