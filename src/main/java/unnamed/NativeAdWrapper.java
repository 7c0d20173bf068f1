/*
 * Subclasses adapt one network's native ad, kept final in ad, by implementing the text and image
 * getters and registerView; getAdView stays null unless the network renders a view of its own.
 * adListener is protected so subclasses can report to it, and it is null until setAdListener is
 * called.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A native ad of one network in the form the ad style views bind: title, description, icon, images
 * and button text, or a view of its own.
 */
public abstract class NativeAdWrapper<T> {
    protected final T ad;
    protected AdListener2 adListener;

    protected NativeAdWrapper(T ad) {
        this.ad = ad;
    }

    /** Who hears that the ad was shown and clicked. */
    public void setAdListener(AdListener2 adListener) {
        this.adListener = adListener;
    }

    public T getAd() {
        return ad;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    public abstract String getButtonText();

    /** The network's own rendered view, or null when the ad is drawn from its images. */
    public View getAdView() {
        return null;
    }

    /**
     * Hands the ad's view on screen to the network, which then counts it shown and a click on
     * clickView as a click.
     */
    public abstract void registerView(ViewGroup adContainer, View clickView);
}
