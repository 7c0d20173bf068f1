/*
 * Defines a file-backed cache keyed by a string. Entries are saved from a Bitmap or copied from a
 * stream with progress callbacks, read back as Files, and stored under one directory.
 */
package unnamed;

import com.nostra13.universalimageloader.utils.IoUtils;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface DiskCache {

    boolean save(String h, Bitmap bitmap) throws IOException;

    boolean saveStream(String h, InputStream is, IoUtils.CopyListener listener) throws IOException;

    File get(String h);

    boolean remove(String h);

    void close();

    void clear();

    File getDirectory();
}
