/*
 * Puts a native ad into a container. If the ad brings its own view, that view is moved into the
 * container and resized after layout, as set by videoMode. Otherwise the first image URL is loaded
 * into a plain or rounded ImageView, and the container height is set from the bitmap once the
 * container width is known. render stores imageUrl for loadImage and retryRender to reuse.
 * retryCount, layoutListenerAdded and pendingLayoutCount live for the whole renderer instance, so
 * the retry and the deferred resize each happen at most once per instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerAdRender extends BaseBannerRender {

    /**
     * This is also the default imageStyle. Under it, tall images (width/height at most 0.8) and
     * portrait or square ad views get a 16:9 container height.
     */
    public static final int IMAGE_STYLE_FIXED_RATIO = 1;
    public static final String TAG = "BannerRender";

    @ImageStyle
    private int imageStyle = IMAGE_STYLE_FIXED_RATIO;

    /**
     * Value 0 makes render call adjustContainerHeight and value 1 makes it call
     * adjustMediaViewHeight; any other value adds the ad view without resizing.
     */
    @VideoMode
    private int videoMode = 0;

    public ViewGroup container;
    private boolean autoCircle;

    private boolean customCorners;

    /**
     * The value -1 means unset; createImageView uses it only when it is greater than 0.
     */
    private int cornerRadius;
    private int cornerLeftTop;
    private int cornerRightTop;
    private int cornerRightBottom;
    private int cornerLeftBottom;
    /**
     * Reset only in the constructors, so one instance retries a failed image load at most once
     * over its lifetime.
     */
    private int retryCount;

    /**
     * Plain rendering with no rounding: autoCircle false and cornerRadius -1.
     */
    public BannerAdRender(ViewGroup container) {
        this(container, false);
    }

    public BannerAdRender(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public BannerAdRender(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    public BannerAdRender(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        retryCount = 0;
    }

    /**
     * Sets cornerRadius to -1 so createImageView skips the single-radius branch and reaches the
     * per-corner branch.
     */
    public BannerAdRender(ViewGroup container, int cornerLeftTop, int cornerRightTop, int cornerRightBottom, int cornerLeftBottom) {
        this.container = container;
        this.autoCircle = false;
        this.customCorners = true;
        this.cornerRadius = -1;
        this.cornerLeftTop = cornerLeftTop;
        this.cornerRightTop = cornerRightTop;
        this.cornerRightBottom = cornerRightBottom;
        this.cornerLeftBottom = cornerLeftBottom;
        retryCount = 0;
    }


    /**
     * Set the first time showImage sees a zero container width and never cleared, so only that
     * first call waits for a layout.
     */
    private boolean layoutListenerAdded = false;
    /**
     * Guards the deferred showImage so it runs once even if the layout listener is called again
     * before it is removed.
     */
    private final AtomicInteger pendingLayoutCount = new AtomicInteger(0);
    private String imageUrl;
    /**
     * Called from onLoadingFailed with the same listener. The first failure makes retryCount 1 and
     * reloads; the second makes it 2, which is over the limit, so it only logs.
     */
    private void retryRender(SimpleImageLoadingListener imageLoadingListener){
        retryCount++;
        Logger2.info(TAG, "render ad banner fail and retry ，current retry time : " + retryCount);
        if (retryCount > 1) {
            Logger2.error(TAG, "render ad banner fail and retry fail : retry max times");
            return;
        }
        Logger2.info(TAG, "render ad banner faile and start retry");
        loadImage(imageLoadingListener);
    }

    /**
     * Does nothing when imageUrl is null or empty, so no callback fires and no retry follows.
     */
    private void loadImage(ImageLoadingListener imageLoadingListener){
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadManager.getInstance().loadImage(
                    imageUrl,
                    ImageOptionsFactory.createDefault(),
                    imageLoadingListener
            );
        }
    }

    @Override
    public void render(NativeAdWrapper<?> ad) {
        // A null container or ad returns without touching the container.
        if (container == null) {
            return;
        }

        if (ad == null) {
            return;
        }

        View adView = ad.getAdView();
        if(adView == null) {
            List<String> imageUrls = ad.getImageUrls();
            // Without a view or any image URL there is nothing to show, so nothing is added.
            if(imageUrls == null || imageUrls.size() == 0){
                return;
            }
            ImageView imageView = createImageView();
            // Only the first URL is used; retries reload this same URL.
            imageUrl = imageUrls.get(0);

            Logger2.info(TAG, "render banner ad by img url " + imageUrl);
            SimpleImageLoadingListener createImageLoadingListener = new SimpleImageLoadingListener() {
                private void showBitmap(Bitmap bitmap, ImageView imageView){
                    // 动态调整图片容器高度
                    BannerAdRender.this.showImage(bitmap, imageView);
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Passes itself so the retried load reports back through these same callbacks.
                    retryRender(this);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Logger2.info(TAG, "onLoadingComplete");
                    // Posting to the container runs showImage on the UI thread, using the
                    // ImageView created above rather than the loader's view argument.
                    container.post(() -> showBitmap(loadedImage, imageView));
                }
            };
            loadImage(createImageLoadingListener);

            // The empty ImageView is attached right away, before the bitmap arrives, so showImage
            // later measures the container it sits in.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else {
            // A view can have only one parent and addView throws if it already has one, so the ad
            // view is detached first.
            ViewUtils.removeFromParent(adView);

            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (videoMode == 0) {
                adjustContainerHeight(adView);
            } else if (videoMode == 1) {
                adjustMediaViewHeight(adView);
            }
        }
    }


    /**
     * Chooses the first match in this order: a full circle, a single corner radius above 0,
     * per-corner radii, then a plain ImageView. Scaling starts as CENTER_CROP, and showImage may
     * switch it to FIT_XY.
     */
    public ImageView createImageView() {
        ImageView imageView;
        if(autoCircle){
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        }else if(cornerRadius > 0){
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        }else if(customCorners){
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerLeftTop, cornerRightTop, cornerRightBottom, cornerLeftBottom);
            imageView = roundImageView;
        }else {
            imageView = new ImageView(container.getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * The style is read when showImage or a layout listener runs, not when render is called.
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    /**
     * Read inside render, so it must be set before render to take effect.
     */
    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * 尝试显示图片，这里会更新广告的高度
     */
    public void showImage(Bitmap bitmap, ImageView imageView){
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        Logger2.info(TAG, "tryAndShow ");
        // The container width stands in for the view width. Zero means the container has not been
        // laid out yet.
        final int imageViewWidth = container.getWidth();
        if (imageViewWidth != 0) {
            // The 16:9 reference height: a 1080-wide container gives (int)(1080 / 1.777…) = 607.
            int rawViewHeight = (int) (imageViewWidth / (16.0f / 9));
            final double imageRatio = imgWidth / (double) imgHeight;
            int imageViewHeight = 0;
            // With a 1080-wide container, a 400x600 image (ratio 0.667) under the fixed style gets
            // 607 and keeps CENTER_CROP. An 800x600 image (ratio 1.333) gets 810 and FIT_XY, which
            // fills the matching box exactly.
            if (imageStyle == IMAGE_STYLE_FIXED_RATIO && imageRatio <= 0.8) {
                imageViewHeight = rawViewHeight;
                Logger2.info(TAG, "使用16:9比例的高度 " + imageViewHeight);
            } else {
                imageViewHeight = (int) (imageViewWidth / imageRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Logger2.info(TAG, "使用图片比例的高度 " + imageViewHeight);
            }
            Logger2.info(TAG, "img width : " + imgWidth + ", img height : " + imgHeight + ", view width : " + imageViewWidth + ", view height : " + imageViewHeight);
            // The height is always written, but requestLayout is called only when it differs from
            // the 16:9 reference height.
            container.getLayoutParams().height = imageViewHeight;
            if(rawViewHeight != imageViewHeight){
                Logger2.info(TAG, "update render banner height from : " + rawViewHeight + " to " + imageViewHeight);
                container.requestLayout();
            }
        } else {
            // Waits for the ImageView to be laid out and then calls showImage again with the same
            // bitmap.
            if (!layoutListenerAdded) {
                Logger2.info(TAG, "tryAndShow viewWidth == 0");
                layoutListenerAdded = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        Logger2.info(TAG, "onLayoutChangeListener " + left + "," + top + "," + right + "," + bottom);
                        // The listener removes itself before resizing, so the layout that the
                        // resize causes does not call it again.
                        imageView.removeOnLayoutChangeListener(this);
                        if (pendingLayoutCount.getAndIncrement() == 0) {
                            showImage(bitmap, imageView);
                        }
                    }
                });
            }
        }

        // Runs in both branches, so in the deferred case the bitmap is shown at the current height
        // first and set again after the re-measure.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Waits for the ad view to be laid out with a nonzero size, then sets the container height
     * from the container width and the view's aspect ratio.
     */
    public void adjustContainerHeight(View mediaView) {
        mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mediaView.getWidth() == 0 || mediaView.getHeight() == 0) {
                    return;
                }
                // Removed once the media view has a size, so the resize runs only for the first
                // sized layout.
                mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // MediaView完成渲染
                int width = mediaView.getWidth();
                int height = mediaView.getHeight();
                double mediaRadio = width / (double) height;
                // Landscape media keeps its ratio. Under fixed style portrait or square becomes
                // 16:9; otherwise portrait becomes 9:16, so a 1080-wide container gets height 1920.
                if (height >= width) {
                    if (imageStyle == IMAGE_STYLE_FIXED_RATIO) {
                        mediaRadio = 16.0f / 9;
                    } else if (height > width) {
                        mediaRadio = 9.0 / 16;
                    }
                }
                // The container's current width gives the new height. For example, a 1920x1080
                // view in a 1080-wide container gives (int)(1080 / 1.777…) = 607.
                int viewWidth = container.getWidth();
                int viewHeight = container.getHeight();

                int otherViewHeight = (int) (viewWidth / mediaRadio);
                Logger2.info(TAG, "img width : " + width + ", img height : " + height);
                Logger2.info(TAG, "view width : " + viewWidth + ", view height : " + viewHeight);
                // The container is relaid out only when the computed height differs from its
                // current height.
                if (otherViewHeight != viewHeight) {
                    Logger2.info(TAG, " : " + viewHeight + " to " + otherViewHeight);
                    container.getLayoutParams().height = otherViewHeight;
                    container.requestLayout();
                }
            }
        });
    }

    /**
     * 按容器宽度调整媒体视图的宽高，竖向素材时加黑色背景
     */
    public void adjustMediaViewHeight(View mediaView) {
        // Waits until the media view has a size. Portrait or square media get a 16:9 container
        // height, and the media view width is scaled to keep its own ratio.
        mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View targetView = mediaView;
                // For a MediaViewLayout, the inner media view is the one measured and resized; any
                // other view is resized directly.
                if (mediaView instanceof MediaViewLayout) {
                    MediaViewLayout mediaViewLayout = (MediaViewLayout) mediaView;
                    targetView = mediaViewLayout.getMediaViewLayout();
                }

                // MediaView完成渲染
                int width = targetView.getWidth();
                int height = targetView.getHeight();
                if (width == 0 || height == 0) {
                    return;
                }
                double mediaRatio = width / (double) height;
                boolean isPortrait = false;
                double containerRatio = mediaRatio;
                // For 720x1280 media in a 1080-wide container, the height becomes 607 and the
                // width becomes (int)(607 * 0.5625) = 341. Landscape media keep their own ratio.
                if (height >= width) {
                    isPortrait = true;
                    containerRatio = 16.0f / 9;
                }

                int viewWidth = container.getWidth();
                int viewHeight = container.getHeight();

                int newContainerHeight = (int) (viewWidth / containerRatio);
                int newContainerWidth = (int) (newContainerHeight * mediaRatio);

                Logger2.info(TAG, "img width : " + width + ", img height : " + height);
                Logger2.info(TAG, "view width : " + viewWidth + ", view height : " + viewHeight);
                // The listener is removed only after a size change is applied. If the sizes
                // already match, it stays registered and checks again on every layout pass.
                if (newContainerHeight != viewHeight || newContainerWidth != viewWidth) {
                    Logger2.info(TAG, "更新高度 from : " + viewHeight + " to " + newContainerHeight);
                    targetView.getLayoutParams().height = newContainerHeight;
                    // A computed width of 0, which happens when the container width is 0, leaves
                    // the current width as it is.
                    if (newContainerWidth != 0) {
                        targetView.getLayoutParams().width = newContainerWidth;
                    }
                    if (isPortrait) {
                        // A portrait media view is narrower than the container, so the outer
                        // view's background fills the sides in black.
                        mediaView.setBackgroundColor(Color.parseColor("#000000"));
                    }
                    container.requestLayout();
                    mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}
