/*
 * Interaction ad view for layout style 13. Every getter except description and logo looks up a
 * fixed id in the inflated root view. adjustStatusBarHeight adds a status-bar sized spacer, and
 * getStyleType reports 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeInteractionStyle13View extends AdStyleView {
    public NativeInteractionStyle13View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    @NonNull
    public View getClickArea() {
        // Declared @NonNull, so the layout must contain this id; findViewById otherwise yields
        // null.
        return rootView.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_13;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.naive_interction_subTitle_tv);
    }

    /**
     * Description and logo have no views in this layout.
     */
    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getActionTextView() {
        return rootView.findViewById(R.id.tv_action_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public void adjustStatusBarHeight() {
        // Runs the base adjustment first, then sizes the spacer view.
        super.adjustStatusBarHeight();
        View statusBar = rootView.findViewById(R.id.tv_status_bar);
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        // The spacer's height becomes the system status-bar height read from resources; a layout
        // without tv_status_bar would throw here.
        lp.height = StatusBarUtils.getStatusBarHeight(getContext().getResources());
    }

    @Override
    public int getStyleType() {
        return 1;
    }
}
