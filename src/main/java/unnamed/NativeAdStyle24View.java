/*
 * Ad view for layout style 24. Only the icon is looked up, and the whole root view is the click
 * area. The title, subtitle, action text, banner container, close button, logo and ad tag getters
 * all return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle24View extends AdStyleView {
    public NativeAdStyle24View(Context context, ViewGroup container) {
        super(context, container);
    }
    @NonNull
    @Override
    public View getClickArea() {
        // Returning the root view meets the @NonNull contract without needing a click id in the
        // layout.
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_24;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public TextView getActionTextView() {
        return null;
    }

    /**
     * Empty override that does not call super, so no status-bar adjustment happens for this style.
     */
    @Override
    public void adjustStatusBarHeight() {

    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }


    @Override
    public ImageView getAdTagView() {
        return null;
    }
}
