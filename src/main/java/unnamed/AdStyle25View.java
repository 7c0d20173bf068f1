/*
 * Maps a second ad layout's banner container, image button, ad tag and title onto the AdStyleView
 * getters, each found by id in rootView on every call. getRootView returns rootView itself, the
 * banner gets a BannerAdRender with one corner radius, and the default button, extra image and
 * extra text getters return null, so callers must cope with their absence.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class AdStyle25View extends AdStyleView {

	public AdStyle25View(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@NonNull
	@Override
	public View getRootView() {
		return rootView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.yg_sdk_native_ad_style_25;
	}

	@Override
	public ViewGroup getBannerContainer() {
		return rootView.findViewById(R.id.news_single_img);
	}

	@Override
	public View getImageButton() {
		return rootView.findViewById(R.id.iv_btn);
	}

	@Override
	public ImageView getAdTagView() {
		return rootView.findViewById(R.id.ad_tag);
	}

	@Override
	public TextView getTitleView() {
		return rootView.findViewById(R.id.news_title);
	}

	@Override
	public void applyCornerRadius() {
		int cornerRadius = rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
		// Uses the two-argument BannerAdRender constructor with only the container and one radius,
		// and sets no image style.
		BannerAdRender renderView = new BannerAdRender(getBannerContainer(), cornerRadius);
		setBannerRender(renderView);
	}

	@Override
	public TextView getDefaultButton() {
		return null;
	}

	@Override
	public ImageView getExtraImageView() {
		return null;
	}

	@Override
	public TextView getExtraTextView() {
		return null;
	}
}
