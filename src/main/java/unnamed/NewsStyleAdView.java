/*
 * Binds a news-style native ad layout by looking up its text views and close button by id, with
 * the whole root view as the click target. It supplies no action button, single image, ad tag or
 * banner container. setNativeDate adds a multi-image strip on top of the base binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

import java.util.List;

/**
 * 新闻风格的广告
 */
public class NewsStyleAdView extends AdStyleView {

    public NewsStyleAdView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_4;
    }

    /**
     * Returns the news_title view as the subtitle, while getTitleTextView returns news_info; keep
     * both matched to the layout ids.
     */
    @Override
    public TextView getSubtitleTextView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getActionButton() {
        return null;
    }

    @Override
    public TextView getTitleTextView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        return rootView;
    }

    @Override
    public ImageView getAdTagImageView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public void setNativeDate(NativeAdWrapper<?> nativeADDataRef) {
        super.setNativeDate(nativeADDataRef);
        // The container may be absent from the layout, in which case only the base binding is
        // applied.
        LinearLayout multipleImgContainer = rootView.findViewById(R.id.multiple_img_container);
        if (multipleImgContainer != null) {
            fillImages(multipleImgContainer, nativeADDataRef.getImageUrls());
        }
    }

    private void fillImages(LinearLayout multipleImgContainer, List<String> imgUrlList) {
        if (imgUrlList != null && !imgUrlList.isEmpty()) {
            // 动态读取需要显示的图片的长度。
            int minLen = Math.min(imgUrlList.size(), multipleImgContainer.getChildCount());
            for (int index = 0; index < minLen; index++) {
                // Every child read here must be an ImageView, or the cast throws.
                ImageView childAt = (ImageView) multipleImgContainer.getChildAt(index);
                if (index < multipleImgContainer.getChildCount()) {
                    ViewUtils.show(childAt);
                    ImageLoadManager.getInstance().displayImage(imgUrlList.get(index), childAt, ImageOptionsFactory.create());
                } else {
                    childAt.setVisibility(View.INVISIBLE);
                }
            }
            ViewUtils.show(multipleImgContainer);
        } else {
            // A null or empty URL list hides the whole strip.
            ViewUtils.hide(multipleImgContainer);
        }

    }

}
