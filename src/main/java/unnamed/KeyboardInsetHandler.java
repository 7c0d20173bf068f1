/*
 * Distributes window insets from a root ViewGroup to its children, treating a bottom system-window
 * inset of at least 100dp as the keyboard. The constructor installs an insets listener on the root
 * that lets a weakly held InsetsApplier apply the insets and, if it reports success, consumes
 * them. The dispatch methods, chosen by API path, give a keyboard-sized bottom inset to the parent
 * as bottom padding or keyboard height and tag it. They then pass each eligible child a trimmed
 * copy, and findKeyboardConsumer reads that tag back. Exempt classes are kept in a static list
 * shared by all handlers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.DoNotInterceptKeyboardInset;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class KeyboardInsetHandler {
    /**
     * Nesting depth of dispatchInsetsApi28 calls, so the recursive clear runs only for the
     * outermost call; the other dispatch methods leave it untouched.
     */
    private int mDispatchDepth = 0;
    /**
     * Held weakly so this handler does not keep the callback alive; once it has been collected,
     * both listeners return the insets unchanged.
     */
    private final WeakReference<InsetsApplier> mCallbackRef;
    /**
     * KEYBOARD_THRESHOLD_DP in pixels for the root's display, computed once in the constructor; at
     * 3x density that is about 300px.
     */
    private final int mKeyboardThreshold;
    public static final int KEYBOARD_THRESHOLD_DP = 100;
    /**
     * Static and shared by every handler; addInsetExemptClass appends to it and isInsetExempt
     * checks each entry, with no removal and no duplicate filtering.
     */
    private static ArrayList<Class <? extends ViewGroup>> consumerClasses = new ArrayList<>();
    /**
     * Marker stored under the keyboard-consumer tag id; findKeyboardConsumer compares by identity,
     * so only this object counts as a mark.
     */
    private static final Object CONSUMER_TAG = new Object();

    public KeyboardInsetHandler(ViewGroup root, InsetsApplier callback) {
        mCallbackRef = new WeakReference<>(callback);
        mKeyboardThreshold = QMUIDisplayHelper.dp2px(root.getContext(), KEYBOARD_THRESHOLD_DP);

        // On the display-cutout path the platform listener is used; otherwise the AndroidX
        // listener, which calls the callback only from API 21.
        if (WindowInsetUtil.supportsDisplayCutout()) {
            setupInsetListenerApi28(root);
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mCallbackRef.get() != null && mCallbackRef.get().applySystemWindowInsets21(insets)) {
                        // If the callback left the insets fully consumed they are returned as is;
                        // each later step also returns early once nothing remains.
                        if (insets.isConsumed()) {
                            return insets;
                        }
                        // the callback applied the insets, so remove the system window insets
                        WindowInsetsCompat newInsets = insets.consumeSystemWindowInsets();
                        if (newInsets.isConsumed()) {
                            return newInsets;
                        }
                        // remove the stable insets as well
                        return newInsets.consumeStableInsets();
                    }
                    // Callback missing or declining, or API below 21: the insets are returned
                    // unchanged.
                    return insets;
                }
            });
        }
    }

    /**
     * Allows you to add a class that consumes insets and should not be intercepted
     */
    public static void addInsetExemptClass(Class <? extends ViewGroup> clazz) {
        consumerClasses.add(clazz);
    }

    /**
     * Walks the view tree, not descending into views that report themselves valid
     */
    private void clearChildrenRecursive(View child) {
        if (child instanceof Validatable && ((Validatable) child).isValid()) {
            return;
        }

        if (child instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) child;
            int i = 0;
            int n = vg.getChildCount();
            while (i < n) {
                View innerChild = vg.getChildAt(i);
                clearChildrenRecursive(innerChild);
                i++;
            }
        }
    }

    /**
     * Returns the View with insets that came from the keyboard
     *
     * @param view a starting point to seek for the keyboard consuming view up the view hierarchy
     * @return the View that consumed keyboard insets, or null if none exists for the given View
     */
    public static View findKeyboardConsumer(@NonNull View view) {
        // Checks the view itself first, then each ancestor; the loop ends at the first parent that
        // is not a View, such as the window's root, returning null. A tag set during a keyboard
        // dispatch is cleared by the next non-keyboard dispatch, so the result reflects the latest
        // pass.
        while (view != null) {
            Object o = view.getTag(R.id.qmui_window_inset_keyboard_area_consumer);
            if (CONSUMER_TAG == o) {
                return view;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }
        return null;
    }

    /**
     * Returns whether insets should be dispatched to the given view
     */
    public static boolean isInsetExempt(View child) {
        // Exempt views handle insets themselves: InsetsApplier, CoordinatorLayout, DrawerLayout,
        // and any registered class or subclass of one, matched via isInstance.
        boolean exempt = child instanceof InsetsApplier ||
                child instanceof CoordinatorLayout ||
                child instanceof DrawerLayout;
        if (exempt) {
            return true;
        }

        for (Class <? extends ViewGroup> consumerClass : consumerClasses) {
            if (consumerClass.isInstance(child)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean shouldSkipInsetDispatch(View child) {
        // A child is skipped only when it neither fits system windows nor is exempt, so exempt
        // views get insets even without fitsSystemWindows.
        return !child.getFitsSystemWindows() && !isInsetExempt(child);
    }

    @TargetApi(Build.VERSION_CODES.P)
    private void setupInsetListenerApi28(ViewGroup root) {
        root.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // Same consumption as the compat listener, plus the display cutout when present;
                // the cutout is removed before the isConsumed check, so it cannot keep the insets
                // unconsumed.
                if (mCallbackRef.get() != null && mCallbackRef.get().applySystemWindowInsets21(insets)) {
                    // the callback applied the insets, so remove the system window insets
                    WindowInsets newInsets = insets.consumeSystemWindowInsets();
                    if (newInsets.getDisplayCutout() != null) {
                        newInsets = newInsets.consumeDisplayCutout();
                    }

                    if (newInsets.isConsumed()) {
                        return newInsets;
                    }

                    // remove the stable insets as well
                    return newInsets.consumeStableInsets();
                }
                return insets;
            }
        });
    }

    /**
     * Returns whether or not keyboard insets can be applied to this View, which
     * is the case unless its class has the {@link DoNotInterceptKeyboardInset}
     * annotation.
     */
    private boolean allowsKeyboardInset(ViewGroup child) {
        // Looks only at the runtime class, so annotating a parent's class opts it out of keyboard
        // handling in every dispatch method.
        return child.getClass().getAnnotation(DoNotInterceptKeyboardInset.class) == null;
    }

    /**
     * Picks the trimming rule by layout params type; any non-ConstraintLayout params, not only
     * FrameLayout ones, use the gravity-based rule.
     */
    public void adjustInsetsForLayoutParams(View child, Rect insets) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        if (lp instanceof androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) {
            adjustConstraintLayoutInsets(child, insets,
                    (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) lp);
        } else {
            adjustFrameLayoutInsets(child, insets, lp);
        }
    }

    public void adjustConstraintLayoutInsets(View child, Rect insets,
                                             androidx.constraintlayout.widget.ConstraintLayout.LayoutParams lp) {
        // Only wrap-content dimensions are trimmed, and the left and top anchors are checked
        // first. A wrap-content view constrained to both parent sides, e.g. leftToLeft and
        // rightToRight both PARENT_ID, loses its right inset and keeps its left.
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (lp.leftToLeft == ConstraintLayout.LayoutParams.PARENT_ID) {
                // Wrapped, anchored to the parent's left. No right inset.
                insets.right = 0;
            } else if (lp.rightToRight == ConstraintLayout.LayoutParams.PARENT_ID) {
                // Wrapped, anchored to the parent's right. No left inset.
                insets.left = 0;
            }
        }

        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (lp.topToTop == ConstraintLayout.LayoutParams.PARENT_ID) {
                // Wrapped, anchored to the parent's top. No bottom inset.
                insets.bottom = 0;
            } else if (lp.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID) {
                // Wrapped, anchored to the parent's bottom. No top inset.
                insets.top = 0;
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    public void adjustFrameLayoutInsets(View child, Rect insets, ViewGroup.LayoutParams params) {
        // -1 is FrameLayout's unspecified gravity; it and params of other types both fall back to
        // TOP|LEFT, which zeroes right and bottom for sizes that are not match-parent.
        int gravity = -1;
        if (params instanceof FrameLayout.LayoutParams) {
            gravity = ((FrameLayout.LayoutParams) params).gravity;
        }

        if (gravity == -1) {
            gravity = Gravity.TOP | Gravity.LEFT;
        }

        // A match-parent axis keeps both insets. Example: gravity BOTTOM|CENTER_HORIZONTAL with
        // wrap-content size masks to CENTER_HORIZONTAL, which matches no case, so left and right
        // stay; it also masks to BOTTOM, so top becomes 0. START masks to LEFT because the mask
        // drops the relative bit.
        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            final int hGrav = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            switch (hGrav) {
                case Gravity.LEFT:
                    insets.right = 0;
                    break;
                case Gravity.RIGHT:
                    insets.left = 0;
                    break;
            }
        }

        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            final int vGrav = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            switch (vGrav) {
                case Gravity.TOP:
                    insets.bottom = 0;
                    break;
                case Gravity.BOTTOM:
                    insets.top = 0;
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    public boolean dispatchInsetsApi28(ViewGroup parent, WindowInsets insets) {
        // Incremented first and decremented just before returning, so a call made while another is
        // in progress sees a depth above 1.
        mDispatchDepth++;
        if (WindowInsetUtil.supportsDisplayCutout()) {
            if (mDispatchDepth == 1) {
                clearChildrenRecursive(parent);
            }
            // The cutout is consumed before measuring, so children never receive it from this
            // method.
            insets = insets.consumeDisplayCutout();
        }
        // Becomes true once any child reports consumed insets and is never reset to false.
        boolean alwaysConsumed = false;

        // Example with a 300px threshold: a 900px bottom inset counts as keyboard, so the parent
        // is padded or given keyboard height 900 and tagged, and children get bottom 0. A 126px
        // inset does not count, so the parent's value is reset to 0, the tag is cleared, and
        // children get 126.
        boolean keyboard = insets.getSystemWindowInsetBottom() >= mKeyboardThreshold
                && allowsKeyboardInset(parent);

        if (keyboard) {
            if (parent instanceof KeyboardInsetView) {
                ((KeyboardInsetView) parent).setKeyboardInsetHeight(insets.getSystemWindowInsetBottom());
            } else {
                QMUIViewHelper.setPaddingBottom(parent, insets.getSystemWindowInsetBottom());
            }
            // it consume keyboard insets, so mark it
            parent.setTag(R.id.qmui_window_inset_keyboard_area_consumer, CONSUMER_TAG);
        } else {
            if (parent instanceof KeyboardInsetView) {
                ((KeyboardInsetView) parent).setKeyboardInsetHeight(0);
            } else {
                QMUIViewHelper.setPaddingBottom(parent, 0);
            }
            parent.setTag(R.id.qmui_window_inset_keyboard_area_consumer, null);
        }

        for (int i = 0; i < parent.getChildCount(); ++i) {
            final View child = parent.getChildAt(i);
            if (shouldSkipInsetDispatch(child)) {
                continue;
            }

            // A fresh Rect per child, since adjustInsetsForLayoutParams trims it in place for that
            // child only.
            final Rect copyInsets = new Rect(insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(),
                    keyboard ? 0 : insets.getSystemWindowInsetBottom());

            adjustInsetsForLayoutParams(child, copyInsets);

            WindowInsets childInsets = child.dispatchApplyWindowInsets(insets.replaceSystemWindowInsets(copyInsets));
            // accumulate the consumption information
            alwaysConsumed = alwaysConsumed || childInsets.isConsumed();
        }
        mDispatchDepth--;
        return alwaysConsumed;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean dispatchRectInsets(ViewGroup parent, Rect insets) {
        // Unlike the other dispatch methods, this one writes into the caller's Rect: on keyboard
        // it sets insets.bottom to 0, which every child copy then inherits.
        final boolean keyboard = insets.bottom >= mKeyboardThreshold && allowsKeyboardInset(parent);
        if (keyboard) {
            if (parent instanceof KeyboardInsetView) {
                ((KeyboardInsetView) parent).setKeyboardInsetHeight(insets.bottom);
            } else {
                QMUIViewHelper.setPaddingBottom(parent, insets.bottom);
            }
            // it consume keyboard insets, so mark it
            parent.setTag(R.id.qmui_window_inset_keyboard_area_consumer, CONSUMER_TAG);
            // remove keyboard insets
            insets.bottom = 0;
        } else {
            parent.setTag(R.id.qmui_window_inset_keyboard_area_consumer, null);
            if (parent instanceof KeyboardInsetView) {
                ((KeyboardInsetView) parent).setKeyboardInsetHeight(0);
            } else {
                QMUIViewHelper.setPaddingBottom(parent, 0);
            }
        }

        boolean alwaysConsumed = false;
        for (int i = 0; i < parent.getChildCount(); ++i) {
            final View child = parent.getChildAt(i);
            if (shouldSkipInsetDispatch(child)) {
                continue;
            }

            final Rect copyInsets = new Rect(insets);
            adjustInsetsForLayoutParams(child, copyInsets);
            // Non-exempt children, which reach here only because they fit system windows, get the
            // trimmed insets directly as padding. InsetsApplier children apply the insets
            // themselves. Other exempt children are recursed into, and the ViewGroup cast holds
            // because CoordinatorLayout, DrawerLayout and registered classes are all ViewGroups.
            if (!isInsetExempt(child)) {
                child.setPadding(copyInsets.left, copyInsets.top, copyInsets.right, copyInsets.bottom);
            } else {
                if (child instanceof InsetsApplier) {
                    final boolean childConsumed = ((InsetsApplier) child).applySystemWindowInsets19(copyInsets);
                    alwaysConsumed = alwaysConsumed || childConsumed;
                } else {
                    final boolean childConsumed = dispatchRectInsets((ViewGroup) child, copyInsets);
                    alwaysConsumed = alwaysConsumed || childConsumed;
                }
            }
        }
        return alwaysConsumed;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean dispatchInsets(ViewGroup parent, Object insets) {
        if (WindowInsetUtil.supportsDisplayCutout()) {
            return dispatchInsetsApi28(parent, (WindowInsets) insets);
        }
        return dispatchInsetsCompat(parent, (WindowInsetsCompat) insets);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean dispatchInsetsCompat(ViewGroup parent, WindowInsetsCompat insets) {
        final boolean inputConsumed;
        final boolean keyboard = insets.getSystemWindowInsetBottom() >= mKeyboardThreshold &&
                allowsKeyboardInset(parent);
        if (keyboard) {
            if (parent instanceof KeyboardInsetView) {
                ((KeyboardInsetView) parent).setKeyboardInsetHeight(insets.getSystemWindowInsetBottom());
            } else {
                QMUIViewHelper.setPaddingBottom(parent, insets.getSystemWindowInsetBottom());
            }
            // it consume keyboard insets, so mark it
            parent.setTag(R.id.qmui_window_inset_keyboard_area_consumer, CONSUMER_TAG);
            inputConsumed = true;
        } else {
            if (parent instanceof KeyboardInsetView) {
                ((KeyboardInsetView) parent).setKeyboardInsetHeight(0);
            } else {
                QMUIViewHelper.setPaddingBottom(parent, 0);
            }
            parent.setTag(R.id.qmui_window_inset_keyboard_area_consumer, null);
            inputConsumed = false;
        }

        boolean alwaysConsumed = false;

        for (int i = 0; i < parent.getChildCount(); ++i) {
            final View child = parent.getChildAt(i);
            if (shouldSkipInsetDispatch(child)) {
                continue;
            }

            // Example in landscape on a cutout device: a system left inset of 0 with a cutout left
            // of 80 gives the child 80; portrait uses the system values unchanged.
            int insetLeft = insets.getSystemWindowInsetLeft();
            int insetRight = insets.getSystemWindowInsetRight();
            if (WindowInsetUtil.hasCutout(parent)) {
                if (parent.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    insetLeft = Math.max(insetLeft, WindowInsetUtil.getCutoutLeft(parent));
                    insetRight = Math.max(insetRight, WindowInsetUtil.getCutoutRight(parent));
                }
            }
            final Rect copyInsets = new Rect(
                    insetLeft,
                    insets.getSystemWindowInsetTop(),
                    insetRight,
                    inputConsumed ? 0 : insets.getSystemWindowInsetBottom()
            );

            adjustInsetsForLayoutParams(child, copyInsets);

            // A null result counts as not consumed.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(child, insets.replaceSystemWindowInsets(copyInsets));
            // accumulate the consumption information
            alwaysConsumed = alwaysConsumed || (childInsets != null && childInsets.isConsumed());
        }
        return alwaysConsumed;
    }

}
