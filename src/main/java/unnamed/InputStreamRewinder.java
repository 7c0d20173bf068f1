/*
 * Lets a Glide input stream be read again from its beginning. The constructor wraps it in a pooled
 * buffered stream and marks the start. rewindAndGet resets to that mark, and cleanup releases the
 * buffer back to the array pool.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class InputStreamRewinder implements Rewinder<InputStream> {

    // 5 MB mark limit.
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    private final RecyclableBufferedInputStream stream;

    public InputStreamRewinder(InputStream is, ArrayPool byteArrayPool) {
        stream = new RecyclableBufferedInputStream(is, byteArrayPool);
        // Resetting is only guaranteed while at most MARK_LIMIT bytes (5 * 1024 * 1024 =
        // 5,242,880) have been read since this mark.
        stream.mark(MARK_LIMIT);
    }

    @Override
    public void cleanup() {
        stream.release();
    }

    public void release() {
        stream.fixMarkLimit();
    }

    @Override
    @NonNull
    public InputStream rewindAndGet() throws IOException {
        // Returns the same stream instance every time, repositioned at the mark, so all callers
        // share one read position.
        stream.reset();
        return stream;
    }

    public static final class Factory2 implements Rewinder.Factory<InputStream> {
        private final ArrayPool bytePool;

        public Factory2(ArrayPool byteArrayPool) {
            bytePool = byteArrayPool;
        }

        @Override
        @NonNull
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        @NonNull
        public Rewinder<InputStream> build(InputStream data) {
            return new InputStreamRewinder(data, bytePool);
        }
    }
}
