/*
 * Forwards pool creation to Glide's FactoryPools.threadSafe. Factory and Poolable extend Glide's
 * own interfaces, so the project's factories and pooled objects are accepted there unchanged, and
 * the returned pool is the AndroidX Pools.Pool type.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

/**
 * Object pools of the Glide copies: Glide's {@link FactoryPools} under the copies' names.
 */
public final class ObjectPools {
    private ObjectPools() {
    }

    /** A thread-safe pool of at most size objects, creating new ones with factory when empty. */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
        return FactoryPools.threadSafe(size, factory);
    }

    public interface Factory<T> extends FactoryPools.Factory<T> {
    }

    public interface Poolable extends FactoryPools.Poolable {
    }
}
