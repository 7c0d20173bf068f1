/*
 * Adds only the CacheKey type. Both constructors pass straight to Glide's GlideUrl, so equality
 * and hashing stay Glide's, based on the URL and the headers.
 */
package unnamed;

import com.bumptech.glide.load.model.Headers;

/**
 * Glide's GlideUrl as the copies' {@link CacheKey}, so a URL model can be a LoadData key.
 */
public class GlideUrl extends com.bumptech.glide.load.model.GlideUrl implements CacheKey {

    public GlideUrl(String url) {
        super(url);
    }

    public GlideUrl(String url, Headers headers) {
        super(url, headers);
    }
}
