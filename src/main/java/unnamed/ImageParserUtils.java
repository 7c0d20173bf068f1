/*
 * Forwards to Glide's ImageHeaderParserUtils, which tries each parser on the stream in list order
 * and borrows buffers from the array pool. It returns UNKNOWN when no parser recognises the
 * header.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads an image's type from its header with the first parser that knows it.
 */
public final class ImageParserUtils {
    private ImageParserUtils() {
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is,
            ArrayPool arrayPool) throws IOException {
        return ImageHeaderParserUtils.getType(parsers, is, arrayPool);
    }
}
