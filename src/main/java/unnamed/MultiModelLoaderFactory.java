/*
 * Entries are tried in list order: prepend puts a factory ahead of all others, append behind them.
 * The build methods create loaders on demand by calling each matching factory with this object, so
 * a factory may ask for other loaders while alreadyUsedEntries keeps it from getting itself back.
 * When several factories match a model and data class, their loaders are combined in a
 * MultiModelLoader whose MultiFetcher tries each fetch in turn until one yields data. All public
 * methods synchronize on this object, and because Java locks are reentrant, such nested build
 * calls from the same thread still go through.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.util.pool.FactoryPools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The registered {@link ModelLoaderFactory}s in order, each for a model and a data class; builds
 * the loaders for a model class. It is handed to {@link ModelLoaderFactory#build} so a factory
 * can build the loaders it wraps.
 */
public class MultiModelLoaderFactory {
    private final List<Entry<?, ?>> entries = new ArrayList<>();
    /** Entries being built now: a factory asking for its own types gets no loader of itself. */
    private final Set<Entry<?, ?>> alreadyUsedEntries = new HashSet<>();
    private final Pools.Pool<List<Throwable>> throwableListPool;

    public MultiModelLoaderFactory() {
        this(FactoryPools.<Throwable>threadSafeList());
    }

    public MultiModelLoaderFactory(@NonNull Pools.Pool<List<Throwable>> throwableListPool) {
        this.throwableListPool = throwableListPool;
    }

    public synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        entries.add(new Entry<>(modelClass, dataClass, factory));
    }

    public synchronized <Model, Data> void prepend(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        // Index 0, so this factory is tried before everything registered so far.
        entries.add(0, new Entry<>(modelClass, dataClass, factory));
    }

    /** Removes the factories for these classes, appends the new one; returns the removed. */
    public synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> replace(
            Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        // remove matches through handles, so it also takes entries registered for supertypes, e.g.
        // replacing (String, InputStream) also removes an entry for (Object, InputStream).
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = remove(modelClass, dataClass);
        append(modelClass, dataClass, factory);
        return removed;
    }

    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> remove(
            Class<Model> modelClass, Class<Data> dataClass) {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> factories = new ArrayList<>();
        for (Iterator<Entry<?, ?>> it = entries.iterator(); it.hasNext(); ) {
            Entry<?, ?> entry = it.next();
            if (entry.handles(modelClass, dataClass)) {
                it.remove();
                factories.add((ModelLoaderFactory<? extends Model, ? extends Data>) entry.factory);
            }
        }
        return factories;
    }

    /** One loader per factory whose model class takes this model class, in registered order. */
    public synchronized <Model> List<ModelLoader<Model, ?>> build(Class<Model> modelClass) {
        List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            // Entries being built are skipped here too, and entries of every data class count, so
            // the result mixes data types.
            if (!alreadyUsedEntries.contains(entry) && entry.handles(modelClass)) {
                loaders.add(this.<Model, Object>build(entry));
            }
        }
        return loaders;
    }

    public synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        List<Class<?>> result = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            // Each data class appears once, in the order of its first matching entry; an entry for
            // (Object, File) adds File for any model class.
            if (!result.contains(entry.dataClass) && entry.handles(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    /**
     * The loader for a model and data class; where several factories match, one loader that
     * tries each in turn.
     */
    public synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass,
            Class<Data> dataClass) {
        List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
        boolean ignoredAnyEntries = false;
        for (Entry<?, ?> entry : entries) {
            if (alreadyUsedEntries.contains(entry)) {
                ignoredAnyEntries = true;
            } else if (entry.handles(modelClass, dataClass)) {
                loaders.add(this.<Model, Data>build(entry));
            }
        }
        // Several matches become one MultiModelLoader in registration order, e.g. two factories
        // for (String, InputStream) give a loader that fetches with the first and falls back to
        // the second.
        if (loaders.size() > 1) {
            return new MultiModelLoader<>(loaders, throwableListPool);
        } else if (loaders.size() == 1) {
            return loaders.get(0);
        } else if (ignoredAnyEntries) {
            return new MultiModelLoader<>(loaders, throwableListPool);
        }
        throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
    }

    @SuppressWarnings("unchecked")
    private <Model, Data> ModelLoader<Model, Data> build(Entry<?, ?> entry) {
        // Marked while the factory builds, so any lookup it makes from inside skips this entry;
        // finally unmarks it even when build throws, or the entry would stay hidden from later
        // lookups.
        alreadyUsedEntries.add(entry);
        try {
            return (ModelLoader<Model, Data>) entry.factory.build(this);
        } finally {
            alreadyUsedEntries.remove(entry);
        }
    }

    private static class Entry<Model, Data> {
        final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        Entry(Class<Model> modelClass, Class<Data> dataClass,
              ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        boolean handles(Class<?> modelClass, Class<?> dataClass) {
            // Both checks widen the match: an entry for (Object, InputStream) handles (String,
            // InputStream), because the entry's classes need only be the asked classes or
            // supertypes of them.
            return handles(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }

        boolean handles(Class<?> modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }
    }

    /** Loads with the first loader's data; when a fetch fails, the next loader's fetch is tried. */
    private static class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
        private final List<ModelLoader<Model, Data>> loaders;
        private final Pools.Pool<List<Throwable>> pool;

        MultiModelLoader(List<ModelLoader<Model, Data>> loaders, Pools.Pool<List<Throwable>> pool) {
            this.loaders = loaders;
            this.pool = pool;
        }

        @Override
        public LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                                            @NonNull Options options) {
            // The key ends up as the last producing loader's sourceKey, while the fetchers keep
            // the loaders' order and the first one is started first.
            CacheKey sourceKey = null;
            List<DataFetcher<Data>> fetchers = new ArrayList<>();
            for (ModelLoader<Model, Data> loader : loaders) {
                if (loader.handles(model)) {
                    LoadData<Data> data = loader.buildLoadData(model, width, height, options);
                    if (data != null) {
                        sourceKey = data.sourceKey;
                        fetchers.add(data.fetcher);
                    }
                }
            }
            return fetchers.isEmpty() ? null : new LoadData<>(sourceKey, new MultiFetcher<>(fetchers, pool));
        }

        @Override
        public boolean handles(@NonNull Model model) {
            for (ModelLoader<Model, Data> loader : loaders) {
                if (loader.handles(model)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class MultiFetcher<Data> implements DataFetcher2<Data>, DataFetcher.DataCallback<Data> {
        private final List<DataFetcher<Data>> fetchers;
        private final Pools.Pool<List<Throwable>> pool;
        /**
         * Index of the running fetcher; it only grows, moving on by one after each failure.
         */
        private int current;
        private Priority priority;
        private DataCallback<? super Data> callback;
        private List<Throwable> exceptions;
        private volatile boolean cancelled;

        MultiFetcher(List<DataFetcher<Data>> fetchers, Pools.Pool<List<Throwable>> pool) {
            this.fetchers = fetchers;
            this.pool = pool;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            this.priority = priority;
            this.callback = callback;
            // The pooled list is taken before the first fetch, since a failure reported during
            // loadData already adds to it.
            exceptions = pool.acquire();
            // Only the current fetcher starts; later ones wait until it fails, and this object is
            // their callback so it can step in between.
            fetchers.get(current).loadData(priority, this);
        }

        @Override
        public void onDataReady(Data data) {
            // Null data counts as a miss: the next fetcher is tried without recording an
            // exception.
            if (data != null) {
                callback.onDataReady(data);
            } else {
                startNextOrFail();
            }
        }

        @Override
        public void onLoadFailed(@NonNull Exception e) {
            exceptions.add(e);
            startNextOrFail();
        }

        private void startNextOrFail() {
            if (cancelled) {
                return;
            }
            if (current < fetchers.size() - 1) {
                current++;
                fetchers.get(current).loadData(priority, this);
            } else {
                // A copy goes out because cleanup later clears the pooled list and returns it;
                // e.g. if the first of three fetchers fails, the second returns null and the third
                // fails, the error holds two causes.
                callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList<>(exceptions)));
            }
        }

        @Override
        public void cleanup() {
            if (exceptions != null) {
                exceptions.clear();
                pool.release(exceptions);
                exceptions = null;
            }
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cleanup();
            }
        }

        @Override
        public void cancel() {
            // Set first so a failure that arrives afterwards neither starts another fetcher nor
            // reaches the callback.
            cancelled = true;
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            // Reported as the first fetcher's class even while a later fetcher is running.
            return fetchers.get(0).getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // The first fetcher's source is reported even when a later fetcher supplied the data.
            return fetchers.get(0).getDataSource();
        }
    }
}
