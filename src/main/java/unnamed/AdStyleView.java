/*
 * The constructor inflates the style's layout and adds it to the container when one is given. It
 * then runs the style's hooks in a fixed order (adjustStatusBarHeight, applyCornerRadius,
 * bindBannerRender, renderAd, setupShake, attachBanner, bindBannerContainer, setupLittleImages)
 * and finally wires the close control. setNativeDate later fills the texts and icon from the first
 * non-null getter of each chain, draws the picture through the image holder or else the banner
 * render, registers the view with the ad, and starts the countdown. The style drives the countdown
 * by setting a listener that tick calls once a second.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An ad style view: inflates its layout into the ad container and binds a native ad into the views
 * that layout has. The styles name the same part differently (the title is getTitleView,
 * getTitleTextView or getTitleText ...); every getter here answers null, a style overrides those
 * its layout has, and binding takes the first one present for each part.
 */
public abstract class AdStyleView {
    /** Seconds a style's countdown runs before it reports -1. */
    public static final int COUNTDOWN_SECONDS = 5;

    protected final View rootView;
    protected final View view;
    private final Context context;
    private BaseBannerRender bannerRender;
    private AdElementBinder imageHolder;
    private CountdownListener countdownListener;

    /**
     * The hooks run before a subclass's own constructor body and field initialisers, so an
     * override of getLayoutId or of a hook can only use state that is already set by then.
     */
    public AdStyleView(Context context, ViewGroup container) {
        this.context = context;
        ImageLoadManager.init(context);
        // Inflated with attachToRoot false and added below only when a container exists; with a
        // null container the view stays detached, and the caller attaches getView itself.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        // view and rootView are the same object, and getView and getRootView both return it.
        view = rootView;
        if (container != null) {
            container.addView(rootView);
        }
        adjustStatusBarHeight();
        // each style sets up its picture under its own name
        applyCornerRadius();
        bindBannerRender();
        renderAd();
        setupShake();
        attachBanner();
        bindBannerContainer();
        setupLittleImages();
        View close = first(getCloseButton(), getCloseView());
        if (close != null) {
            // Clicking the close control takes the whole style view out of its parent.
            close.setOnClickListener(v -> ViewUtils.removeFromParent(rootView));
        }
    }

    /** Binds the ad's texts, icon and picture, hands the view to the ad's network and starts the countdown. */
    public void setNativeDate(NativeAdWrapper<?> ad) {
        // Each part takes the first non-null view of its chain; a null text, or no view at all,
        // leaves the layout's own text as it is.
        setText(first(getTitleView(), getTitleTextView(), getTitleText()), ad.getTitle());
        setText(first(getDescView(), getAdDescView(), getSubtitleView(), getSubTitleView(), getSubtitleTextView(),
                getSubTitleText(), getDescriptionView(), getInfoView(), getBodyView()), ad.getDescription());
        View cta = getCtaView();
        // getCtaView joins the button chain last, and only when it is a TextView; any other kind
        // of view is passed over as null.
        setText(first(getActionButton(), getDefaultButton(), getAdButton(), getActionTextView(), getClickButton(),
                cta instanceof TextView ? (TextView) cta : null), ad.getButtonText());
        ImageView icon = first(getIconView(), getAdIconView(), getIconImageView(), getAdIcon());
        // The icon loads only when both a view and a non-empty URL exist.
        if (icon != null && !TextUtils.isEmpty(ad.getIconUrl())) {
            ImageLoadManager.getInstance().displayImage(ad.getIconUrl(), icon, ImageOptionsFactory.create());
        }
        // The image holder wins over a banner render; with neither set, no picture is bound.
        if (imageHolder != null) {
            imageHolder.bind(ad);
        } else if (bannerRender != null) {
            bannerRender.render(ad);
        }
        // The container is the root view when it is a ViewGroup, else null; the click view falls
        // back to the root view, so it is never null.
        ad.registerView(rootView instanceof ViewGroup ? (ViewGroup) rootView : null,
                first(getClickView(), getClickArea(), rootView));
        startCountdown();
    }

    @SafeVarargs
    private static <T> T first(T... views) {
        // Returns the first non-null argument, or null when all are null or none are given.
        for (T v : views) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static void setText(TextView textView, String text) {
        // An empty string still replaces the text; only a null is skipped.
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    public View getView() {
        return rootView;
    }

    public int getLayoutId() {
        // Defers to getLayoutRes, so a style may override either one, but one of them must give a
        // real layout id for the inflation to work.
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    // The picture: a style makes its render in one of these and hands it over.

    public void applyCornerRadius() {
    }

    public void bindBannerRender() {
    }

    public void renderAd() {
    }

    public void setupShake() {
    }

    public void attachBanner() {
    }

    public void bindBannerContainer() {
    }

    public void setupLittleImages() {
    }

    public void setBannerRender(BaseBannerRender render) {
        bannerRender = render;
    }

    /**
     * Like setAdRender and setRender, this replaces the one held render; a second call does not
     * keep the first.
     */
    public void addRender(BaseBannerRender render) {
        setBannerRender(render);
    }

    public void setAdRender(BaseBannerRender render) {
        setBannerRender(render);
    }

    public void setRender(BaseBannerRender render) {
        setBannerRender(render);
    }

    /** A binder that lays the pictures out itself (a row of pictures, say); it takes the render's place. */
    public void setImageHolder(AdElementBinder holder) {
        imageHolder = holder;
    }

    // The countdown: a style's startCountdown hands over its listener, which is then told each second.

    public void startCountdown() {
    }

    public void setCountdownListener(CountdownListener listener) {
        // The listener must not be null: the first tick calls it at once, with COUNTDOWN_SECONDS,
        // on the caller's thread.
        countdownListener = listener;
        tick(listener, COUNTDOWN_SECONDS);
    }

    public void setCountdownHandler(CountdownListener listener) {
        setCountdownListener(listener);
    }

    private void tick(CountdownListener listener, int left) {
        // A newer listener ends the old chain at its next tick, because each tick checks that its
        // listener is still the current one.
        if (listener != countdownListener) {
            return;
        }
        listener.onCountdown(left);
        // Counts 5, 4, 3, 2, 1, 0 and then -1, seven calls in all; -1 comes about six seconds
        // after the first call and posts nothing further.
        if (left >= 0) {
            rootView.postDelayed(() -> tick(listener, left - 1), 1000);
        }
    }

    public void adjustStatusBarHeight() {
    }

    public int getStyleType() {
        return 0;
    }

    public int getAdStyle() {
        return 0;
    }

    public int getDisplayType() {
        return 0;
    }

    // The views, under each style's names.

    public ViewGroup getBannerContainer() {
        return null;
    }

    public ViewGroup getShakeGroup() {
        return null;
    }

    /**
     * First in the click chain; getClickArea is tried next, then the root view.
     */
    public View getClickView() {
        return null;
    }

    public View getClickArea() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    public ImageView getCloseView() {
        return null;
    }

    /**
     * The title chain runs getTitleView, then getTitleTextView, then getTitleText.
     */
    public TextView getTitleView() {
        return null;
    }

    public TextView getTitleTextView() {
        return null;
    }

    public TextView getTitleText() {
        return null;
    }

    public View getTitleImage() {
        return null;
    }

    /**
     * The description chain is tried in the declared order, from here down to getBodyView.
     */
    public TextView getDescView() {
        return null;
    }

    public TextView getAdDescView() {
        return null;
    }

    public TextView getSubtitleView() {
        return null;
    }

    public TextView getSubTitleView() {
        return null;
    }

    public TextView getSubtitleTextView() {
        return null;
    }

    public TextView getSubTitleText() {
        return null;
    }

    public TextView getDescriptionView() {
        return null;
    }

    public TextView getInfoView() {
        return null;
    }

    public TextView getBodyView() {
        return null;
    }

    /**
     * The button chain is tried in the declared order down to getClickButton, then getCtaView.
     */
    public TextView getActionButton() {
        return null;
    }

    public TextView getDefaultButton() {
        return null;
    }

    public TextView getAdButton() {
        return null;
    }

    public TextView getActionTextView() {
        return null;
    }

    public TextView getClickButton() {
        return null;
    }

    public View getCtaView() {
        return null;
    }

    public View getImageButton() {
        return null;
    }

    /**
     * The icon chain is tried in the declared order down to getAdIcon.
     */
    public ImageView getIconView() {
        return null;
    }

    public ImageView getAdIconView() {
        return null;
    }

    public ImageView getIconImageView() {
        return null;
    }

    public ImageView getAdIcon() {
        return null;
    }

    public ImageView getSecondaryIconView() {
        return null;
    }

    public TextView getIconNameView() {
        return null;
    }

    public ImageView getLogoView() {
        return null;
    }

    public ImageView getAdLogo() {
        return null;
    }

    public ImageView getAdTagView() {
        return null;
    }

    public ImageView getTagView() {
        return null;
    }

    public ImageView getAdTagImageView() {
        return null;
    }

    public ImageView getAdTagImage() {
        return null;
    }

    public ImageView getImageView() {
        return null;
    }

    public ImageView getMediaView() {
        return null;
    }

    public ImageView getExtraImageView() {
        return null;
    }

    public ImageView getExtraImage() {
        return null;
    }

    public TextView getExtraTextView() {
        return null;
    }

    public TextView getFooterTextView() {
        return null;
    }

    public TextView getDiscountTagView() {
        return null;
    }

    public TextView getCountdownText() {
        return null;
    }

    public TextView getCountdownTextView() {
        return null;
    }

    public TextView getCountdownView() {
        return null;
    }
}
