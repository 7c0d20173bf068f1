package unnamed;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Loads the data of one model and hands it to a {@link DataCallback} (Glide's {@link DataFetcher}).
 */
public interface DataFetcher2<T> extends DataFetcher<T> {
}
