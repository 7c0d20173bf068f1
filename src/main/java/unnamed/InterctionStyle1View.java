/*
 * Supplies an interstitial-style ad layout to AdStyleView: it names the layout resource and looks
 * up each ad element view by id from rootView, returning null for the ad icon and the logo.
 * setupLittleImages installs a LittleImageHolder that, when given a native ad, shows either one
 * banner image or a row of up to three thumbnails. Each getter runs a fresh findViewById on every
 * call, so rootView must be set before any of them is used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.talratra.guang.R;

import java.util.List;

public class InterctionStyle1View extends AdStyleView {

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_1;
    }

    public InterctionStyle1View(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public TextView getTitleText() {
        return (TextView) rootView.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public TextView getSubTitleText() {
        return (TextView) rootView.findViewById(R.id.naive_interction_subTitle_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.naive_interction_bigimg_iv);
    }

    @Override
    public ImageView getAdTagImage() {
        return (ImageView) rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public ImageView getAdIcon() {
        // This layout has no ad icon view, so callers always get null here.
        return null;
    }

    @Override
    @NonNull
    public View getTitleImage() {
        return rootView.findViewById(R.id.interction_title_img);
    }

    @Override
    public ImageView getAdLogo() {
        return null;
    }

    @Override
    public TextView getClickButton() {
        return (TextView) rootView.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public TextView getCountdownText() {
        return (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public void setupLittleImages() {
        // The banner container is shared with the holder so that a single-image ad can render
        // there, while the little-image LinearLayout receives the thumbnails.
        LittleImageHolder imageHolder = new LittleImageHolder(getBannerContainer(), (LinearLayout) rootView.findViewById(R.id.naive_interction_little_img_container));
        setImageHolder(imageHolder);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    /**
     * Binds a native ad's images: more than one URL goes to the thumbnail row; otherwise one image
     * is rendered into the banner container.
     */
    public static class LittleImageHolder extends AdElementBinder {
        private static final int MAX_IMAGES = 3;
        private ViewGroup bannerContainer;
        private LinearLayout littleImageContainer;
        /**
         * Display options built once per holder and used for every thumbnail load.
         */
        private DisplayImageOptions imageLoader = ImageOptionsFactory.createDefault();

        public LittleImageHolder(ViewGroup bannerContainer, LinearLayout littleImageContainer) {
            this.bannerContainer = bannerContainer;
            this.littleImageContainer = littleImageContainer;
        }

        @Override
        public void bind(NativeAdWrapper<?> nativeAd) {
            // A null ad leaves both containers untouched.
            if (nativeAd != null) {
                List<String> imagesList = nativeAd.getImageUrls();
                // Exactly one URL, an empty list or a null list all take the single-image path,
                // which renders the whole ad through BannerAdRender instead of reading the URL
                // list.
                if (imagesList != null && imagesList.size() > 1) {
                    bindMultiImages(nativeAd);
                } else {
                    bindSingleImage(nativeAd);
                }
            }
        }

        private void bindSingleImage(NativeAdWrapper<?> nativeAd) {
            BannerAdRender bannerImageHolder = new BannerAdRender(bannerContainer);
            bannerImageHolder.setImageStyle(1);
            bannerImageHolder.render(nativeAd);
            ViewUtils.show(bannerContainer);
        }

        private void bindMultiImages(NativeAdWrapper<?> nativeAd) {
            LinearLayout imageContainer = littleImageContainer;
            // Without a thumbnail container nothing is shown, and the banner is not used in its
            // place.
            if (imageContainer == null) {
                return;
            }

            // Clears the views from a previous bind, so thumbnails don't pile up when the holder
            // is bound again.
            imageContainer.removeAllViews();
            List<String> imagesList = nativeAd.getImageUrls();
            // Caps the count at MAX_IMAGES: five URLs give indices 0 to 2. Blank URLs are skipped
            // but still use up a slot, so [a, "", b, c] shows only a and b.
            int imageCount = Math.min(imagesList.size(), MAX_IMAGES);

            for (int index = 0; index < imageCount; index++) {
                String imageUrl = imagesList.get(index);
                if (TextUtils.isEmpty(imageUrl)) {
                    continue;
                }
                ImageView imageView = new ImageView(littleImageContainer.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(littleImageContainer.getContext().getResources().getColor(R.color.yg_sdk_naive_interction_ad_img_bg));
                // The view is added before its layout params are read, because addView gives it
                // the LinearLayout.LayoutParams that the cast below needs.
                imageContainer.addView(imageView);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // -1 is MATCH_PARENT, so each thumbnail fills the row height at a fixed 104dp
                // width, with a 2.5dp left margin and a 2dp right margin.
                layoutParams.height = -1;
                layoutParams.width = SizeUtils.dp2px(104.0f);
                layoutParams.setMargins(SizeUtils.dp2px(2.5f), 0, SizeUtils.dp2px(2.0f), 0);
                imageView.setLayoutParams(layoutParams);

                // Each thumbnail URL is handed to the ImageLoadManager singleton with this
                // holder's display options.
                ImageLoadManager.getInstance().displayImage(imageUrl, imageView, imageLoader);
            }

            // The container is shown even when every URL was blank and no thumbnail was added.
            ViewUtils.show(imageContainer);
        }
    }
}
