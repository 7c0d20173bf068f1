/*
 * Works out how many bitmaps of each requested shape fit in the free memory and starts filling the
 * pool with them. refreshBitmapPool gives each builder a config, sizes the batch with
 * allocateSizes, and posts a PreFillRunner to the UI thread. The runner held in current is
 * cancelled before a new one replaces it.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.DecodeFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * 确定可以安全地预填充{@link Bitmap}池的大小的类。
 */
public final class BitmapPoolPreFiller {
    private final BitmapPool bitmapPool;
    private final MemoryCache memoryCache;
    private final DecodeFormat decodeFormat;
    private PreFillRunner current;

    public BitmapPoolPreFiller(
            MemoryCache memoryCache, BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }

    private static int getPixelSize(PreFillType size) {
        return ImageUtils.getBitmapByteSize(size.getWidth(), size.getHeight(), size.getConfig());
    }

    @VisibleForTesting
    public PreFillQueue allocateSizes(
            PreFillType... sizes) {
        long memoryCacheSize = memoryCache.getMaxSize();
        long bitmapPoolSize = bitmapPool.getMaxSize();
        // The budget is the free room in the memory cache plus the whole pool capacity. For
        // example, a cache max of 100 with 40 used and a pool max of 60 gives 120.
        long maxSize = memoryCacheSize - memoryCache.getCurrentSize() + bitmapPoolSize;

        int totalBytes = 0;
        for (PreFillType size : sizes) {
            totalBytes += size.getWeight();
        }

        // Gives each weight its share of the budget: weights 1 and 3 total 4, so a budget of 120
        // makes scaling 30, and the shares are 30 and 90.
        float scaling = (float) maxSize / totalBytes;
        Map<PreFillType, Integer> sizeCount = new HashMap<>();

        for (PreFillType size : sizes) {
            // The share divided by the size of one bitmap gives the count, and integer division
            // drops the remainder. A share of 90 with a pixel size of 40 gives 2.
            sizeCount.put(size, Math.round(size.getWeight() * scaling) / getPixelSize(size));
        }

        return new PreFillQueue(sizeCount);
    }

    public void refreshBitmapPool(PreFillType.Builder... bitmapAttributeBuilders) {
        if (current != null) {
            current.cancel();
        }

        PreFillType[] sizes = new PreFillType[bitmapAttributeBuilders.length];
        for (int i = 0; i < bitmapAttributeBuilders.length; i++) {
            PreFillType.Builder builder = bitmapAttributeBuilders[i];
            // A builder without a config gets one from the decode format: ARGB_8888 when the
            // format prefers it, RGB_565 for any other format.
            if (builder.getConfig() == null) {
                builder.setConfig(
                        decodeFormat == DecodeFormat.PREFER_ARGB_8888
                                ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
            }

            sizes[i] = builder.build();
        }

        PreFillQueue strategy = allocateSizes(sizes);
        current = new PreFillRunner(bitmapPool, memoryCache, strategy);
        ImageUtils.postOnUiThread(current);
    }
}
