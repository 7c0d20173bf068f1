// Stand-in for XPopup (com.lxj.xpopup, not served): the builder the app's popups are shown with.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

/**
 * Builds one PopupInfo for asCustom; unlike XPopup's own hasShadowBg flag, hasShadowBg(false) here
 * zeroes shadowBgColor and true does nothing.
 */
public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            popupInfo.isDismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            popupInfo.isDismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder shadowBgColor(int color) {
            popupInfo.shadowBgColor = color;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** Without the shadow the popup's backdrop is fully transparent. */
        public Builder hasShadowBg(Boolean hasShadowBg) {
            if (!hasShadowBg) {
                popupInfo.shadowBgColor = 0;
            }
            return this;
        }
    }
}
