/*
 * build receives the multi-factory so a factory can build its loader on top of other registered
 * loaders.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Builds the {@link ModelLoader} for one model and data type; teardown releases what it holds.
 */
public interface ModelLoaderFactory<T, Y> {

    @NonNull
    ModelLoader<T, Y> build(@NonNull MultiModelLoaderFactory multiFactory);

    void teardown();
}
