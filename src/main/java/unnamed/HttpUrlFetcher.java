/*
 * Adapts Glide's URL fetcher to DataFetcher2 without changing it, and passes the timeout to Glide
 * as given.
 */
package unnamed;

/**
 * Glide's HttpUrlFetcher as the copies' {@link DataFetcher2}: streams a URL's body.
 */
public class HttpUrlFetcher extends com.bumptech.glide.load.data.HttpUrlFetcher
        implements DataFetcher2<java.io.InputStream> {

    public HttpUrlFetcher(GlideUrl url, int timeout) {
        super(url, timeout);
    }
}
