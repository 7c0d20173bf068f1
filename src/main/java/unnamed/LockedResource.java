package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.pool.StateVerifier;
import com.bumptech.glide.util.Preconditions;

/**
 * A class wrapper that locks a wrapped element and prevents it from being recycled until all locks
 * have been released.
 */
public final class LockedResource<Z> implements Resource<Z>, ObjectPools.Poolable {
    private static final Pools.Pool<LockedResource<?>> POOL = ObjectPools.threadSafe(20,
            new ObjectPools.Factory<LockedResource<?>>() {
                @Override
                public LockedResource<?> create() {
                    return new LockedResource<>();
                }
            }
    );

    private Resource<Z> resource;
    private boolean isRecycled;
    private boolean isLocked;
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    /**
     * Every obtained wrapper starts locked and unrecycled, whatever state its pooled instance had
     * before.
     */
    private void init(Resource<Z> resource) {
        isRecycled = false;
        isLocked = true;
        this.resource = resource;
    }

    @NonNull
    public static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
        // Reuses a pooled wrapper; it goes back to the pool only after both unlock and recycle.
        @SuppressWarnings("unchecked") LockedResource<Z> result = Preconditions.checkNotNull((LockedResource<Z>) POOL.acquire());
        result.init(resource);
        return result;
    }

    private void releaseToPool() {
        // Clears the reference so the pooled wrapper does not keep the resource alive.
        resource = null;
        POOL.release(this);
    }

    @NonNull
    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @NonNull
    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @NonNull
    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }

    @Override
    public synchronized void recycle() {
        stateVerifier.throwIfRecycled();
        // Set before the lock check so a later unlock knows recycling was requested.
        isRecycled = true;

        // If we're locked, we will not let anyone recycle the resource. However if we're not locked
        // and unlock is called, we need to recycle our contents immediately.
        if (!isLocked) {
            resource.recycle();
            releaseToPool();
        }
    }

    /**
     * Releases the lock and recycles the wrapped resource if recycling was requested meanwhile.
     *
     * @throws IllegalStateException if the wrapper is not locked
     */
    public synchronized void unlock() {
        stateVerifier.throwIfRecycled();
        if (!isLocked) {
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        // Example: obtain, recycle (deferred), unlock: the resource is recycled here and the
        // wrapper returns to the pool.
        if (isRecycled) {
            recycle();
        }
    }
}
