/*
 * Binds an ad's image into one ImageView by loading the ad's first image URL through
 * ImageLoadManager.
 */
package unnamed;

import android.widget.ImageView;

import java.util.List;

public class ImageViewLoader extends AdElementBinder {
    private ImageView imageView;

    public ImageViewLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void bind(NativeAdWrapper<?> element) {
        if (imageView != null) {
            List<String> imgUrls = element.getImageUrls();
            // A null view, a null list or an empty list leaves the view untouched; URLs after the
            // first are ignored.
            if (imgUrls != null && !imgUrls.isEmpty()) {
                ImageLoadManager.getInstance().displayImage(imgUrls.get(0), imageView, ImageOptionsFactory.create());
            }
        }
    }
}
