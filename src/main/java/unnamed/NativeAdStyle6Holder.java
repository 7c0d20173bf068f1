/*
 * Supplies one ad layout, style 6, to AdStyleView: getLayoutId names the layout, and each getter
 * looks up its slot in rootView by id every time it is called. The banner slot is wrapped in a
 * BannerAdRender, there is no media slot, and clicks go to the action button.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle6Holder extends AdStyleView {

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_6;
    }

    public NativeAdStyle6Holder(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public TextView getActionButton() {
        // Each call runs findViewById again; the cast throws ClassCastException if the layout puts
        // a different view type under that id.
        return (TextView) rootView.findViewById(R.id.btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) rootView.findViewById(R.id.icon_img);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getTagView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDescView() {
        return (TextView) rootView.findViewById(R.id.des_tv);
    }

    @Override
    public void bindBannerContainer() {
        // Looks the container up afresh and wraps it in a new BannerAdRender on each call.
        setRender(new BannerAdRender(getBannerContainer()));
    }

    @Override
    public ImageView getMediaView() {
        // This style has no media view, so callers get null and must handle it.
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        // The click target is the same view that getActionButton returns.
        return getActionButton();
    }

}
