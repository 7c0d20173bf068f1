// Stand-in for XPopup (com.lxj.xpopup, not served): a popup whose layout (getImplLayoutId) sits in
// the middle of the window; contentView is that layout once onCreate runs.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;
    protected View contentView;

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        centerPopupContainer = new FrameLayout(getContext());
        // Taps on the content stay in the content and do not count as taps outside.
        centerPopupContainer.setClickable(true);
        int maxWidth = getMaxWidth();
        LayoutParams params = new LayoutParams(maxWidth > 0 ? maxWidth : LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(centerPopupContainer, params);
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
        centerPopupContainer.addView(contentView);
    }
}
