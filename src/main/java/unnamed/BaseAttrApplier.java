/*
 * Connects QMUI's skin rule callback to two colour hooks. handle resolves the attribute to a
 * ColorStateList in the skin theme, then calls applyTint and applyBorderColor in that order with
 * the same list. Both hooks do nothing by default, so a subclass overrides the one it needs;
 * handle is final, so the resolution step cannot be bypassed.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.skin.handler.IQMUISkinRuleHandler;
import com.qmuiteam.qmui.util.QMUIResHelper;

import org.jetbrains.annotations.NotNull;

/**
 * A QMUI skin rule whose attribute is a colour state list: resolves it in the skin's theme and
 * hands it to the applier. A tint applier overrides applyTint, a border applier applyBorderColor.
 */
public abstract class BaseAttrApplier implements IQMUISkinRuleHandler {

    @Override
    public final void handle(@NotNull QMUISkinManager skinManager, @NotNull View view,
                             @NotNull Resources.Theme theme, @NotNull String name, int attr) {
        // Resolved against the theme of the skin being applied, not the view's own theme, so
        // switching skins changes the colour.
        ColorStateList csl = QMUIResHelper.getAttrColorStateList(view.getContext(), theme, attr);
        applyTint(view, name, csl);
        applyBorderColor(view, name, csl);
    }

    public void applyTint(@NotNull View view, @NotNull String attrName, ColorStateList tint) {
    }

    public void applyBorderColor(@NotNull View view, @NotNull String attrName, ColorStateList csl) {
    }
}
