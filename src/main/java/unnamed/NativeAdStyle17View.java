/*
 * Binds native ad style 17 to its layout resource. Each getter looks up a child view by id in the
 * view held by the superclass, and the banner container is wrapped in a BannerAdRender. This
 * layout supplies title, tag, subtitle, banner and shake views. The description, icon,
 * call-to-action and close getters return null.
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

public class NativeAdStyle17View extends AdStyleView {
    public NativeAdStyle17View(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @NonNull
    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_17;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return view.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getTitleView() {
        return view.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getTagView() {
        return view.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getSubtitleView() {
        return view.findViewById(R.id.ad_subtitle);
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        // Nullable because findViewById returns null when the layout has no view with that id.
        return view.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public View getCtaView() {
        return null;
    }

    @Override
    public void bindBannerRender() {
        // The renderer gets its container from getBannerContainer, so that id must exist in the
        // layout.
        setBannerRender(new BannerAdRender(getBannerContainer()));
    }

    @Override
    public ImageView getCloseView() {
        return null;
    }
}
