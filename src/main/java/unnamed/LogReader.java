/*
 * Reads a whole log file into memory and decodes it as UTF-8 text.
 */
package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads a log file of a log directory. */
public final class LogReader {
    private LogReader() {
    }

    /** The text of dir/fileName, or "" when it can't be read. */
    public static String read(String dir, String fileName) {
        try {
            return new String(Files.readAllBytes(new File(dir, fileName).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, a missing file included, gives the same result as an empty file, so
            // callers cannot tell the two apart.
            return "";
        }
    }
}
