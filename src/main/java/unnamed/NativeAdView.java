/*
 * View contract a native ad layout implements: getters for each ad part, the root view and layout
 * resource, a context, and switches for visibility, clicks and the close control. Getters may
 * return null where a layout has no such part, as at least one implementing style does.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.INativeAdView;

public interface NativeAdView extends INativeAdView {
    ImageView getLogoView();

    View getCtaView();

    ViewGroup getBannerContainer();

    TextView getTitleView();

    TextView getDescView();

    TextView getBodyView();

    ImageView getTagView();

    ImageView getIconView();

    @NonNull
    View getRootView();

    @LayoutRes
    int getLayoutRes();

    <T extends ViewGroup> T getTypedContainer();

    Context getContext();

    /**
     * Deprecated visibility switch kept alongside the click and close switches below.
     */
    @Deprecated
    void setVisibleLegacy(boolean isVisible);

    void setClickEnabled(boolean isEnabled);

    void setCloseVisible(boolean isVisible);

}
