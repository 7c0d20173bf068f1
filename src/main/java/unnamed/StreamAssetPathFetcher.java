/*
 * Adds no behaviour of its own, since Glide's fetcher opens and closes the asset. It only lets
 * that fetcher be passed wherever a DataFetcher2 of InputStream is expected.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.InputStream;

/**
 * Glide's StreamAssetPathFetcher as the copies' {@link DataFetcher2}: opens an asset as a stream.
 */
public class StreamAssetPathFetcher extends com.bumptech.glide.load.data.StreamAssetPathFetcher
        implements DataFetcher2<InputStream> {

    public StreamAssetPathFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }
}
