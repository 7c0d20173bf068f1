/*
 * Abstract loader that maps a model to a GlideUrl and leaves the actual stream loading to a
 * delegate loader. Subclasses supply the URL and may add headers and alternate URLs. buildLoadData
 * first looks in an optional cache keyed by model, width and height, builds and stores a GlideUrl
 * on a miss, and attaches the alternate URLs as extra cache keys.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelCache;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class BaseStreamModelLoader<Model> implements ModelLoader<Model, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> delegate;
    @Nullable
    private final ModelCache<Model, GlideUrl> modelCache;

    public BaseStreamModelLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        this(concreteLoader, null);
    }

    public BaseStreamModelLoader(ModelLoader<GlideUrl, InputStream> concreteLoader,
                                 @Nullable ModelCache<Model, GlideUrl> modelCache) {
        this.delegate = concreteLoader;
        this.modelCache = modelCache;
    }

    /**
     * 模型 model 转 String 类型
     * @param options 配置
     * @return 模型的 String 类型
     */
    public abstract String getUrl(Model model, int width, int height, Options options);

    @Nullable
    public Headers getOptions(Model model, int width, int height, Options options) {
        return Headers.DEFAULT;
    }

    // 获取候选 Url
    public List<String> getAlternateUrls(Model model, int width, int height, Options options) {
        return Collections.emptyList();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        // The cache is checked first, so getUrl and getOptions run only on a miss or when no cache
        // is set.
        GlideUrl streamUrl = null;
        if (modelCache != null) {
            streamUrl = modelCache.get(model, width, height);
        }
        if (streamUrl == null) {
            String url = getUrl(model, width, height, options);
            // A null or empty URL means this loader cannot load the model. It returns null and
            // caches nothing.
            if (TextUtils.isEmpty(url)) return null;
            streamUrl = new GlideUrl(url, getOptions(model, width, height, options));
            if (modelCache != null) {
                modelCache.put(model, width, height, streamUrl);
            }
        }
        // Alternate URLs are asked for on every call, even when the main URL came from the cache.
        List<String> alternateUrls = getAlternateUrls(model, width, height, options);

        LoadData<InputStream> result = delegate.buildLoadData(streamUrl, width, height, options);

        // When the delegate returns null, or there are no alternates, its result is returned
        // unchanged. Otherwise the same source key and fetcher are kept and the alternates are
        // added as alternate keys.
        if (result == null || alternateUrls.isEmpty()) return result;
        return new LoadData<>(result.sourceKey, wrapUrls(alternateUrls), result.fetcher);
    }

    private static List<CacheKey> wrapUrls(Collection<String> collection) {
        // Each alternate URL becomes a header-less GlideUrl, which serves only as a cache key.
        List<CacheKey> keys = new ArrayList<>(collection.size());
        for (String url : collection) {
            keys.add(new GlideUrl(url));
        }
        return keys;
    }
}
