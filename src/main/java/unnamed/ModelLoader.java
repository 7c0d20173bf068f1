package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.Preconditions;

/**
 * Builds {@link LoadData} for a model of type Model, delivering data of type Data.
 */
public interface ModelLoader<Model, Data> {

    /**
     * A source key, alternate keys and the {@link DataFetcher2} that loads the data.
     */
    class LoadData<Data> {
        public final List<CacheKey> alternateKeys;
        public final CacheKey sourceKey;
        public final DataFetcher2<Data> fetcher;

        public LoadData(
                @NonNull CacheKey sourceKey, @NonNull DataFetcher2<Data> fetcher) {
            this(sourceKey, Collections.<CacheKey>emptyList(), fetcher);
        }

        public LoadData(
                @NonNull CacheKey sourceKey,
                @NonNull List<CacheKey> alternateKeys,
                @NonNull DataFetcher2<Data> fetcher) {
            this.sourceKey = Preconditions.checkNotNull(sourceKey);
            this.alternateKeys = Preconditions.checkNotNull(alternateKeys);
            this.fetcher = Preconditions.checkNotNull(fetcher);
        }
    }

    /**
     * Returns the {@link LoadData} for the given model, or null.
     *
     * @param model   The model representing the data to be fetched.
     * @param width   The target width.
     * @param height  The target height.
     * @param options The options to apply when loading.
     */
    @Nullable
    LoadData<Data> buildLoadData(
            @NonNull Model model,
            int width,
            int height,
            @NonNull Options options);

    /**
     * Returns true if this ModelLoader handles the given model.
     */
    boolean handles(@NonNull Model model);
}
