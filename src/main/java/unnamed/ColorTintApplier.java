/*
 * Applies a skin color to a view according to its type, for the attribute name the skin helper
 * passes in. QMUI loading and pull-refresh views get a single color, image views and compound
 * buttons keep the full state list as a tint, and any other view type only triggers a warning.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.ImageViewCompat;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import org.jetbrains.annotations.NotNull;

/**
 * 颜色换肤应用
 */
public class ColorTintApplier extends BaseAttrApplier {

    @Override
    public void applyTint(@NotNull View view, @NotNull final String attrName, ColorStateList tint) {
        // Without a tint there is nothing to apply, so the view keeps its current color.
        if (tint == null) {
            return;
        }
        // These two view types accept one color, so only the state list's default color is used
        // and the colors for other states are dropped.
        if (view instanceof QMUILoadingView) {
            ((QMUILoadingView) view).setColor(tint.getDefaultColor());
        } else if (view instanceof QMUIPullRefreshLayout.RefreshView) {
            ((QMUIPullRefreshLayout.RefreshView) view).setColorSchemeColors(tint.getDefaultColor());
        } else if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, tint);
        } else if (view instanceof CompoundButton) {
            CompoundButtonCompat.setButtonTintList((CompoundButton) view, tint);
        } else {
            // Other views are left unchanged, and the helper reports that this attribute is not
            // supported for them.
            QMUISkinHelper.warnRuleNotSupport(view, attrName);
        }
    }

}
