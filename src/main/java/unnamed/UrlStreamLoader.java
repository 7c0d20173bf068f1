/*
 * A Glide model loader that turns a GlideUrl into load data whose stream is fetched by
 * HttpUrlFetcher with a timeout read from the request options. An optional ModelCache deduplicates
 * equal URLs, so buildLoadData hands out the first stored instance for an equal model. The factory
 * keeps one cache sized 500 and shares it across every loader it builds.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;

import java.io.InputStream;

public class UrlStreamLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * The option key equals the one used by Glide's own URL loader, so a timeout set under that
     * key applies here; it defaults to 2500.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream"
                    + ".HttpGlideUrlLoader.Timeout", 2500);

    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public UrlStreamLoader() {
        this(null);
    }

    public UrlStreamLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Accepts every GlideUrl.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width,
                                               int height, @NonNull Options options) {
        GlideUrl url = model;
        if (this.modelCache != null) {
            final ModelCache<GlideUrl, GlideUrl> cache = this.modelCache;
            // Width and height are fixed at 0, so requests for different sizes share one cache
            // entry per URL.
            GlideUrl cached = cache.get(model, 0, 0);
            if (cached == null) {
                this.modelCache.put(model, 0, 0, model);
            } else {
                url = cached;
            }
        }
        final int intValue = options.get(TIMEOUT);
        return new LoadData<>(url, new HttpUrlFetcher(url, intValue));
    }

    public static class UrlStreamLoaderFactory implements ModelLoaderFactory<GlideUrl,
            InputStream> {
        private final ModelCache<GlideUrl, GlideUrl> urlCache = new ModelCache<GlideUrl, GlideUrl>(500L);

        @Override
        @NonNull
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlStreamLoader(urlCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
