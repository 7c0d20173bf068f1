/*
 * Holds one shared charset constant; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** I/O constants of the disk cache journal: it is written and read as US-ASCII. */
public final class IoUtils {
    public static final Charset SUPPORTED_CHARSET = StandardCharsets.US_ASCII;

    private IoUtils() {
    }
}
