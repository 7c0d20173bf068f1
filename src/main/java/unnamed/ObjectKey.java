/*
 * Wraps a non-null object as a cache key. In-memory equality and hash come from the object's own
 * equals and hashCode, while the disk cache key is fed the bytes of its toString in CHARSET.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link CacheKey} wrapping one object; equal when the objects are equal, digested by its toString.
 */
public final class ObjectKey implements CacheKey {
    private final Object object;

    /**
     * checkNotNull throws on null, so object is never null and equals and hashCode need no null
     * check.
     */
    public ObjectKey(@NonNull Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        // Only another ObjectKey can be equal; the bare wrapped object is not.
        return o instanceof ObjectKey && object.equals(((ObjectKey) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + object + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }
}
