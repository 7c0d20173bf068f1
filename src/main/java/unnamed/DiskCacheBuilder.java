/*
 * Builds a DiskCache2 in a directory that a FileProvider2 supplies. The two path constructors wrap
 * their paths in providers, so the File is resolved only when build runs and each build call
 * resolves it again.
 */
package unnamed;

import java.io.File;

public class DiskCacheBuilder implements Cache.CacheFactory {

    private final FileProvider2 fileProvider;
    private final long maxSize;

    public DiskCacheBuilder(final String filePath, long maxSize) {
        this(new FileProvider2() {
            @Override
            public File getFile() {
                return new File(filePath);
            }
        }, maxSize);
    }

    public DiskCacheBuilder(final String path, final String part, long maxSize) {
        this(new FileProvider2() {
            @Override
            public File getFile() {
                return new File(path, part);
            }
        }, maxSize);
    }

    public DiskCacheBuilder(FileProvider2 fileProvider, long maxSize) {
        this.maxSize = maxSize;
        this.fileProvider = fileProvider;
    }

    @Override
    public Cache build() {
        // Returns null when the provider gives no file, or when the path is not a directory and
        // mkdirs fails (for example, a regular file already sits there). Otherwise the directory
        // is opened with maxSize.
        File file = fileProvider.getFile();
        if (file == null) {
            return null;
        } else if (!file.isDirectory() && !file.mkdirs()) {
            return null;
        } else {
            return DiskCache2.open(file, maxSize);
        }
    }

    public interface FileProvider2 {
        File getFile();
    }
}
