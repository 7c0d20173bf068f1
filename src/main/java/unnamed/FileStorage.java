/*
 * Every method works on plain java.io paths, under the app's files directory unless it is given a
 * full path. Directories are created on demand with mkdirs, and its result is not checked.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small file helpers of the SDK: text append/read in the app's files, log directories, bodies as
 * UTF-8 text. IO failures are swallowed: a read gives "", a write is dropped.
 */
public final class FileStorage {
    private FileStorage() {
    }

    public static String decodeToString(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Opens the file in append mode, so repeated calls add to its end; parent directories are
     * created first.
     */
    public static void appendText(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /** Appends text and then the separator to fileName in the app's files directory. */
    public static void appendText(Context context, String fileName, String text, String separator) {
        // Example: text "a" with separator "\n" adds "a\n" to filesDir/fileName.
        appendText(new File(context.getFilesDir(), fileName).getPath(), text + separator);
    }

    public static String readText(Context context, String fileName) {
        try {
            // A missing file makes readAllBytes throw NoSuchFileException, an IOException, so it
            // reads as "".
            return new String(Files.readAllBytes(new File(context.getFilesDir(), fileName).toPath()),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static File getDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File getExternalFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        // External storage may be unavailable; a null directory falls back to filesDir/type.
        return dir != null ? dir : getDirectory(context, type);
    }

    public static long getLength(File file) {
        // A missing file counts as length 0.
        return file.exists() ? file.length() : 0;
    }

    public static void delete(String path) {
        // The delete result is ignored; a missing path does nothing.
        new File(path).delete();
    }
}
