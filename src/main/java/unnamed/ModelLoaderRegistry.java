/*
 * Wraps a MultiModelLoaderFactory and keeps a cache of built loader lists for each model class.
 * append, prepend, remove and replace are synchronized and clear the whole cache, so the next
 * lookup rebuilds from the factory. remove and replace also tear down the factories they displace.
 * getModelLoaders looks up, or builds and caches, the unmodifiable list for the model's runtime
 * class and then filters it by handles on that instance. It throws NoModelLoaderAvailableException
 * when either list is empty. The cache is keyed by exact class, so a subclass gets its own entry.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the registered {@link ModelLoaderFactory}s and caches the {@link ModelLoader}s
 * built for each model class.
 *
 * <p>Only the {@link ModelLoader}s that {@link ModelLoader#handles(Object)} a given model
 * are returned by {@link #getModelLoaders(Object)}, in their registered order.
 */
public class ModelLoaderRegistry {
    /**
     * LoaderCache has no locking of its own. Every access to it goes through a method synchronized
     * on this registry.
     */
    private final LoaderCache cache = new LoaderCache();
    private final MultiModelLoaderFactory registry;

    public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> throwableListPool) {
        this(new MultiModelLoaderFactory(throwableListPool));
    }

    private ModelLoaderRegistry(@NonNull MultiModelLoaderFactory factory) {
        registry = factory;
    }

    @NonNull
    private static <A> Class<A> getClass(@NonNull A model) {
        // Unchecked cast of the runtime class. For a subclass instance the key is the subclass,
        // not the declared type A.
        return (Class<A>) model.getClass();
    }

    @NonNull
    private synchronized <A> List<ModelLoader<A, ?>> getModelLoadersForClass(
            @NonNull Class<A> modelClass) {
        // Holding the lock makes the miss-then-put step atomic. Without it, two threads could both
        // miss and the second put would throw IllegalStateException.
        List<ModelLoader<A, ?>> loaders = cache.get(modelClass);
        if (loaders == null) {
            // Wrapped as unmodifiable so callers cannot change the list shared through the cache.
            loaders = Collections.unmodifiableList(registry.build(modelClass));
            cache.put(modelClass, loaders);
        }
        return loaders;
    }

    private <Model, Data> void teardown(
            @NonNull List<ModelLoaderFactory<? extends Model, ? extends Data>> factories) {
        for (ModelLoaderFactory<? extends Model, ? extends Data> factory : factories) {
            factory.teardown();
        }
    }

    public synchronized <Model, Data> void append(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        registry.append(modelClass, dataClass, factory);
        // Cached lists were built before this factory existed, so they are dropped and rebuilt on
        // the next lookup.
        cache.clear();
    }

    public synchronized <Model, Data> ModelLoader<Model, Data> build(
            @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        // Builds straight from the factory and neither reads nor fills the cache.
        return registry.build(modelClass, dataClass);
    }

    @NonNull
    public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        return registry.getDataClasses(modelClass);
    }

    @NonNull
    public <A> List<ModelLoader<A, ?>> getModelLoaders(@NonNull A model) {
        // Only this lookup holds the lock. The filtering below works on the unmodifiable cached
        // list, so it can run outside it.
        List<ModelLoader<A, ?>> modelLoaders = getModelLoadersForClass(getClass(model));

        if (modelLoaders.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException(model);
        }

        int size = modelLoaders.size();
        // The list is allocated only at the first match, with room for the remaining entries. For
        // example, with 4 loaders and the first match at index 1, the capacity is 4 − 1 = 3.
        List<ModelLoader<A, ?>> filteredLoaders = Collections.emptyList();
        boolean isEmpty = true;
        for (int i = 0; i < size; i++) {
            ModelLoader<A, ?> loader = modelLoaders.get(i);
            if (loader.handles(model)) {
                if (isEmpty) {
                    filteredLoaders = new ArrayList<>(size - i);
                    isEmpty = false;
                }
                filteredLoaders.add(loader);
            }
        }
        if (filteredLoaders.isEmpty()) {
            // Passing modelLoaders lets the exception report that loaders exist but none accept
            // this instance, unlike the empty case above.
            throw new Registry.NoModelLoaderAvailableException(model, modelLoaders);
        }
        return filteredLoaders;
    }

    public synchronized <Model, Data> void prepend(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        registry.prepend(modelClass, dataClass, factory);
        cache.clear();
    }

    public synchronized <Model, Data> void remove(
            @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        // The factories removed from the registry are torn down before the cache is cleared.
        teardown(registry.remove(modelClass, dataClass));
        cache.clear();
    }

    public synchronized <Model, Data> void replace(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        teardown(registry.replace(modelClass, dataClass, factory));
        cache.clear();
    }

    /**
     * Caches the built {@link ModelLoader}s per model class.
     */
    public static class LoaderCache {
        private final Map<Class<?>, CachedLoaders<?>> cachedModelLoaders = new HashMap<>();

        public void clear() {
            cachedModelLoaders.clear();
        }

        @Nullable
        public <Model> List<ModelLoader<Model, ?>> get(Class<Model> modelClass) {
            CachedLoaders<Model> cachedLoaders =
                    (CachedLoaders<Model>) cachedModelLoaders.get(modelClass);
            return cachedLoaders == null ? null : cachedLoaders.loaders;
        }

        /**
         * A second put for the same class throws. Callers must call get first, as
         * getModelLoadersForClass does under the lock.
         */
        public <Model> void put(Class<Model> modelClass, List<ModelLoader<Model, ?>> loaders) {
            CachedLoaders<?> previous =
                    cachedModelLoaders.put(modelClass, new CachedLoaders<>(loaders));
            if (previous != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }

        public static class CachedLoaders<Model> {
            public final List<ModelLoader<Model, ?>> loaders;

            public CachedLoaders(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }
}
