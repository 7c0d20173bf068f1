/*
 * Searches the disk cache for an already transformed resource and starts loading the first hit.
 * isCancelled walks every pair of source key and registered resource class, builds a
 * ResourceCacheKey for each, and looks it up; on a hit it tries the model loaders for the cached
 * file until one builds LoadData with a usable load path. The indices live in fields, so a later
 * call resumes where the last one stopped. The fetcher reports back through onDataReady and
 * onLoadFailed, which pass the result to the callback tagged RESOURCE_DISK_CACHE, and cancel stops
 * the current fetcher.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

public class ResourceCacheGenerator implements
        DataFetcher,
        DataFetcher2.DataCallback<Object> {

    private final DecodeHelper<?> decodeHelper;
    private final DataFetcher.FetcherCallback callback;

    /**
     * sourceIndex and dataClassIndex form a cursor over source keys and resource classes;
     * dataClassIndex starts at -1 so that the first increment lands on 0.
     */
    private int sourceIndex;
    private int dataClassIndex = -1;
    private CacheKey sourceKey;
    private List<ModelLoader<File, ?>> modelLoaders;
    private int modelLoaderIndex;
    /**
     * Volatile so that cancel, which may run on another thread, reads the latest LoadData.
     */
    private volatile ModelLoader.LoadData<?> loadData;
    private File cacheFile;
    private ResourceCacheKey resourceCacheKey;

    public ResourceCacheGenerator(DecodeHelper<?> decodeHelper, DataFetcher.FetcherCallback cb) {
        this.decodeHelper = decodeHelper;
        callback = cb;
    }

    @Override
    public boolean isCancelled() {
        Tracer.beginSection("ResourceCacheGenerator.startNext");
        try {
            List<CacheKey> sourceIds = decodeHelper.getCacheKeys();
            if (sourceIds.isEmpty()) {
                return false;
            }
            List<Class<?>> resourceClasses = decodeHelper.getRegisteredResourceClasses();
            if (resourceClasses.isEmpty()) {
                // With no resource classes, a File target simply ends the search; any other target
                // type throws.
                if (File.class.equals(decodeHelper.getTargetClass())) {
                    return false;
                }
                throw new IllegalStateException("Failed to find any load path from "
                        + decodeHelper.getModelClass()
                        + "" + decodeHelper.getTargetClass());
            }

            // With 2 sources and 3 classes the pairs tried are (0,0), (0,1), (0,2), (1,0), and so
            // on, returning false after (1,2). A miss leaves modelLoaders null or used up, so the
            // loop goes on.
            while (modelLoaders == null || !hasNextModelLoader()) {
                dataClassIndex++;
                if (dataClassIndex >= resourceClasses.size()) {
                    sourceIndex++;
                    if (sourceIndex >= sourceIds.size()) {
                        return false;
                    }
                    dataClassIndex = 0;
                }

                CacheKey sourceId = sourceIds.get(sourceIndex);
                Class<?> resourceClass = resourceClasses.get(dataClassIndex);
                ResourceTransformation transformation = decodeHelper.getTransformation(resourceClass);
                ResourceCacheKey key =
                        new ResourceCacheKey(
                                decodeHelper.getArrayPool(),
                                sourceId,
                                decodeHelper.getSignature(),
                                decodeHelper.getWidth(),
                                decodeHelper.getHeight(),
                                transformation,
                                resourceClass,
                                decodeHelper.getOptions());
                resourceCacheKey = key;
                cacheFile = decodeHelper.getDiskCache().get(resourceCacheKey);
                if (cacheFile != null) {
                    this.sourceKey = sourceId;
                    modelLoaders = decodeHelper.getModelLoaders(cacheFile);
                    modelLoaderIndex = 0;
                }
            }

            // Cleared so that a search that starts nothing leaves no old fetcher for cancel or the
            // callbacks.
            loadData = null;
            boolean started = false;
            while (!started && hasNextModelLoader()) {
                // The post-increment uses each loader once, so a later call goes on with the next
                // loader.
                ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
                loadData = modelLoader.buildLoadData(
                        cacheFile,
                        decodeHelper.getWidth(),
                        decodeHelper.getHeight(),
                        decodeHelper.getOptions()
                );
                // Skips loaders that return null and fetchers whose data class has no load path.
                if (loadData != null && decodeHelper.hasLoadPath(loadData.fetcher.getDataClass())) {
                    started = true;
                    loadData.fetcher.loadData(decodeHelper.getPriority(), this);
                }
            }
            return started;
        } finally {
            Tracer.endSection();
        }
    }

    private boolean hasNextModelLoader() {
        // Assumes modelLoaders is not null; the first loop checks for null before calling this.
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void onDataReady(Object data) {
        // Reports the source key of the hit, with the resource cache key as the extra key.
        callback.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE,
                resourceCacheKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onDataFetcherFailed(resourceCacheKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }

    @Override
    public void cancel() {
        // The local copy keeps the null check and the cancel on the same object even if another
        // thread replaces the field.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }
}
