/*
 * Makes an activity's status bar transparent and picks dark or light icons. The settings are
 * collected on the helper and applied only when init runs.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

/**
 * Status bar styling of a page: with(activity).statusBarDarkFont(dark, alpha).init().
 */
public class ImmersionBarHelper {

    private final Activity activity;
    /**
     * Stays false unless statusBarDarkFont sets it, in which case init asks for light icons.
     */
    private boolean darkFont;

    private ImmersionBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBarHelper with(Activity activity) {
        return new ImmersionBarHelper(activity);
    }

    /**
     * alpha is the status bar's darkening where dark icons can't be shown; the light bar here needs none.
     */
    public ImmersionBarHelper statusBarDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        return this;
    }

    public void init() {
        // Transparency is applied first and the icon mode second, both through BarUtils.
        BarUtils.transparentStatusBar(activity);
        BarUtils.setStatusBarLightMode(activity, darkFont);
    }
}
