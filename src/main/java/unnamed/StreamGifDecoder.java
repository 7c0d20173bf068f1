/*
 * Glide decoder for GIF input streams. handles checks the animation option and asks the registered
 * header parsers for the image type. decode reads the whole stream into memory and hands it as a
 * ByteBuffer to the wrapped ByteBuffer decoder, which does the actual GIF decoding.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * A ResourceDecoder that can decode GIFs from {@link InputStream}s.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private static final String TAG = "StreamGifDecoder";
    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    private final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers,
                            ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    /**
     * Copies the stream in 16 KiB chunks until read returns -1. On an IOException it logs at
     * warning level (priority 5) when that level is enabled, and returns null instead of a partial
     * array.
     */
    private static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);

        try {
            byte[] buffer = new byte[16384];

            int read;
            while((read = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }

            baos.flush();
        } catch (IOException ex) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", ex);
            }

            return null;
        }

        return baos.toByteArray();
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height,
                                        @NonNull Options options) throws IOException {
        // The whole stream is buffered because the wrapped decoder takes a complete ByteBuffer; a
        // null from readStream means the read failed, and no resource is returned.
        byte[] data = readStream(source);
        if (data == null) {
            return null;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return byteBufferDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // Declines when the options disable animation, leaving the stream to other decoders;
        // otherwise it accepts only when the header parsers report GIF.
        return !options.get(GifDecodeOptions.DISABLE_ANIMATION)
                && ImageParserUtils.getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }
}
