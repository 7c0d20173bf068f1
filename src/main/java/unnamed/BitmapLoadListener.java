package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Callback that receives the loaded bitmap together with its load info and source.
 */
public interface BitmapLoadListener {
    /**
     * 加载的结果返回给调用方
     * @param bitmap 图片bitmap
     * @param loadInfo 加载信息
     * @param loadedFrom bitmap的来源
     */
    void onBitmapLoaded(Bitmap bitmap, ImageAware loadInfo, LoadedFrom loadedFrom);
}
