/*
 * Native ad style that inflates a fixed layout and exposes only a banner container, a title and a
 * tag image from it. The icon, description, logo, call-to-action and body getters return null, so
 * no views are supplied for those parts. Rendering adds just one banner render with rounded
 * corners sized from a dimension resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle19 extends AdStyleView {
    public NativeAdStyle19(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View getRootView() {
        // Returns the base class's view field, which the lookups below search; they depend on it
        // being inflated from the layout given by getLayoutRes.
        return view;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_19;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) view.findViewById(R.id.fl_ad_img);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) view.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getTagView() {
        return (ImageView) view.findViewById(R.id.iv_tag);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public View getCtaView() {
        return null;
    }

    @Override
    public TextView getBodyView() {
        return null;
    }

    /**
     * The corner radius is read in pixels from the style 15 corner dimension, so this style shares
     * that value.
     */
    @Override
    public void renderAd() {
        // 广告图片
        addRender(new BannerAdRender(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }
}
