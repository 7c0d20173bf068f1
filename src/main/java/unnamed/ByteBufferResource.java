/*
 * Lets Glide read one ByteBuffer more than once. rewindAndGet sets the position back to zero and
 * returns the same buffer, and Factory2 builds one such rewinder for each buffer it is given.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import com.bumptech.glide.load.data.DataRewinder;

/**
 * A {@link DataRewinder} that wraps a {@link ByteBuffer}.
 */
public class ByteBufferResource implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        // Only the position is reset. The limit and the contents stay as the last reader left
        // them.
        buffer.position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    public static class Factory2 implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferResource(data);
        }
    }
}
