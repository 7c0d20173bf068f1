/*
 * Applies a skin's border color rule by checking the view's type. QMUI layouts, radius image views
 * and slider default thumbs get the list's default color, round buttons get the whole
 * ColorStateList as stroke colors, and any other view triggers an unsupported-rule warning.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.qmuiteam.qmui.layout.IQMUILayout;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.jetbrains.annotations.NotNull;

public class BorderColorApplier extends BaseAttrApplier {

    @Override
    public void applyBorderColor(@NotNull View view, @NotNull String attrName, ColorStateList csl) {
        // A null list means there is nothing to apply, so the view keeps its border and no warning
        // is logged.
        if (csl == null) { return; }
        if (view instanceof IQMUILayout) {
            ((IQMUILayout) view).setBorderColor(csl.getDefaultColor());
        } else if (view instanceof QMUIRadiusImageView) {
            ((QMUIRadiusImageView) view).setBorderColor(csl.getDefaultColor());
        } else if (view instanceof QMUIRoundButton) {
            ((QMUIRoundButton) view).setStrokeColors(csl);
        } else if (view instanceof QMUISlider.DefaultThumbView){
            ((QMUISlider.DefaultThumbView) view).setBorderColor(csl.getDefaultColor());
        } else {
            QMUISkinHelper.warnRuleNotSupport(view, attrName);
        }
    }
}
