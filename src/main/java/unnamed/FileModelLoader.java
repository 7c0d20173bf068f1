/*
 * Adapts File models for a Glide-style loading pipeline: buildLoadData pairs an ObjectKey of the
 * file with a FileDataFetcher, and the fetcher uses a FileOpener to turn the file into that
 * opener's data type. FileLoaderFactory hands one opener to every loader it builds, and its two
 * subclasses fix that opener to an InputStream or a read-only ParcelFileDescriptor. The same
 * opener that opens the data also closes it in cleanup.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import com.bumptech.glide.load.Options;

public class FileModelLoader<Data> implements ModelLoader<File, Data> {
    private static final String TAG = "FileLoader";
	private final FileOpener<Data> factory;
    public FileModelLoader(FileOpener<Data> factory) {
        this.factory = factory;
    }
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull File file, int width, int height, @NonNull Options options) {
        // width, height and options are ignored; the key wraps only the File.
        return new LoadData<Data>(new ObjectKey(file), new FileDataFetcher<Data>(file, factory));
    }
    @Override
    public boolean handles(@NonNull File file) {
        // Accepts every File, so a missing file only shows up when the fetcher tries to open it.
        return true;
    }
    public static final class FileDataFetcher<Data> implements DataFetcher2<Data> {
        private final File file;
        private final FileOpener<Data> opener;
        /**
         * Holds what open returned so cleanup can close it; stays null when opening failed.
         */
        private  Data data;
        public FileDataFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }
        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            // Opening runs synchronously on the calling thread; only FileNotFoundException is
            // turned into onLoadFailed, logged first when the tag is loggable at debug level.
            try {
                data = opener.open(file);
                callback.onDataReady(data);
            } catch (FileNotFoundException e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to open file", e);
                }
                callback.onLoadFailed(e);
            }
        }
        @Override
        public void cleanup() {
            // Skipped when open never succeeded; a failing close is swallowed so cleanup never
            // throws.
            if (data != null) {
                try {
                    opener.close(data);
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }
        /**
         * There is nothing to interrupt, since loadData finishes its single open call before
         * returning.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }
        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return opener.getDataClass();
        }
        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reports LOCAL because the data is read from a file on the device.
            return DataSource.LOCAL;
        }
    }
    public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
        private final FileOpener<Data> factory;
        public FileLoaderFactory(FileOpener<Data> factory) {
            this.factory = factory;
        }
        @NonNull
        @Override
        public final ModelLoader<File, Data> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new FileModelLoader<Data>(factory);
        }
        @Override
        public final void teardown() {
            // Do nothing.
        }
    }
    public static class FileStreamFactory extends FileLoaderFactory<InputStream> {
        public FileStreamFactory() {
            // Opens a new FileInputStream per load and closes it through InputStream.close.
            super(new FileOpener<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
                @Override
                public void close(InputStream data) throws IOException {
                    data.close();
                }
                @Override
                public InputStream open(File file) throws FileNotFoundException {
                    return new FileInputStream(file);
                }
            });
        }
    }
    public static class ParcelFileDescriptorFactory extends FileLoaderFactory<ParcelFileDescriptor> {
        public ParcelFileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {
                @Override
                public Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }
                @Override
                public void close(ParcelFileDescriptor data) throws IOException {
                    data.close();
                }
                @Override
                public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    // The descriptor is opened read-only; close releases it.
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            });
        }
    }
    /**
     * Per-type open and close steps; open must report a missing file with FileNotFoundException,
     * the only failure loadData passes to the callback.
     */
    public interface FileOpener<Data> {
        void close(Data data) throws IOException;
        Class<Data> getDataClass();
        Data open(File file) throws FileNotFoundException;
    }
}
