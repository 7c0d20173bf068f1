/*
 * Supplies the views of one ad layout to the AdStyleView base: getLayoutId names the layout
 * resource, and each getter looks its child up in rootView by id on every call, returning null
 * when the id is absent. The banner container gets a BannerAdRender built from a pixel corner
 * dimension, while the extra text, extra image and footer getters return null because this layout
 * has no such views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class AdStyle14View extends AdStyleView {

	public AdStyle14View(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@NonNull
	@Override
	public View getRootView() {
		return getDefaultButton();
	}

	@Override
	public int getLayoutId() {
		return R.layout.yg_sdk_interction_style_14;
	}

	@Override
	public TextView getDefaultButton() {
		return rootView.findViewById(R.id.default_btn);
	}

	@Override
	public ViewGroup getBannerContainer() {
		return rootView.findViewById(R.id.news_single_img);
	}

	@Override
	public View getCloseButton() {
		return rootView.findViewById(R.id.close_btn);
	}

	@Override
	public ImageView getAdIconView() {
		return rootView.findViewById(R.id.iv_ad_icon);
	}

	@Override
	public TextView getTitleView() {
		return rootView.findViewById(R.id.news_title);
	}

	@Override
	public ImageView getAdTagView() {
		return rootView.findViewById(R.id.ad_tag);
	}

	@Override
	public TextView getInfoView() {
		return rootView.findViewById(R.id.news_info);
	}

	@Override
	public void applyCornerRadius() {
		// getDimensionPixelSize rounds the dimension to whole pixels; the same value feeds the
		// first two radius arguments of the renderer, and the last two are 0.
		int cornerRadius = rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
		BannerAdRender render = new BannerAdRender(getBannerContainer(), cornerRadius, cornerRadius, 0, 0);
		render.setImageStyle(1);
		setBannerRender(render);
	}

	@Override
	public TextView getExtraTextView() {
		return null;
	}

	@Override
	public ImageView getExtraImageView() {
		return null;
	}

	@Override
	public TextView getFooterTextView() {
		return null;
	}
}
