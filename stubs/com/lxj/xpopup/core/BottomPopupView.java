// Stand-in for XPopup (com.lxj.xpopup, not served): a popup whose layout (getImplLayoutId) sits at
// the bottom of the window; bottomPopupContainer holds that layout once onCreate runs.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        // A plain FrameLayout here, so the popup cannot be dragged down to close, as XPopup's
        // bottom popup can.
        bottomPopupContainer = new FrameLayout(getContext());
        // Taps on the content stay in the content and do not count as taps outside.
        bottomPopupContainer.setClickable(true);
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, true);
    }

    /** The window of the activity the popup is shown over. */
    public Window getHostWindow() {
        Context context = getContext();
        return context instanceof Activity ? ((Activity) context).getWindow() : null;
    }
}
