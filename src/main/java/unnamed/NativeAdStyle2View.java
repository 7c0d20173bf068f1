/*
 * Native ad style 2 takes its views from its layout by id. The click target is the default button,
 * and there is no secondary icon. attachBanner installs a BannerAdRender on the advanced container
 * with default settings: no rounding, fixed-ratio image style and video mode 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class NativeAdStyle2View extends AdStyleView {

    public NativeAdStyle2View(Context context, ViewGroup parent) {
       super(context, parent);
    }

    @NonNull
    @Override
    public View getClickView() {
        // The click target is the same view returned by getAdButton, looked up again on each call.
        return getAdButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_2;
    }

    @Override
    public TextView getAdButton() {
        return this.rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getSecondaryIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getAdDescView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public TextView getDiscountTagView() {
        return rootView.findViewById(R.id.discount_tag);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public void attachBanner() {
        // Each call builds a new renderer for the container found at that moment.
        this.setBannerRender(new BannerAdRender(getBannerContainer()));
    }
}
