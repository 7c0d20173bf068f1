/*
 * Ad style view bound to the style-5 native ad layout. Each getter looks its child up in rootView
 * by id on every call. setupShake installs a BannerAdRender on the banner container.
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

public class NativeAdStyle5View extends AdStyleView {
    public NativeAdStyle5View(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Same view id as getActionButton, so the click target and the action button are one view.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_5;
    }

    @Override
    public TextView getActionButton() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The layout must declare fl_ad_img as a ViewGroup, otherwise this cast throws
        // ClassCastException.
        return (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getIconNameView() {
        return rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return (ViewGroup) rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public void setupShake() {
        // Each call installs a new render bound to the container that getBannerContainer returns
        // at that moment.
        setAdRender(new BannerAdRender(getBannerContainer()));
    }

    @Override
    public ImageView getExtraImage() {
        // Always null here, so callers must handle a missing extra image.
        return null;
    }
}
