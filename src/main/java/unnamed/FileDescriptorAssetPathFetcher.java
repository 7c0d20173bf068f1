/*
 * Glide's AssetPathFetcher drives the load. This subclass supplies how the asset is opened and
 * closed, and getDataClass tells Glide the type of data it yields.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;

/**
 * Opens an asset's file descriptor on Glide's {@link AssetPathFetcher}, as the copies'
 * {@link DataFetcher2}.
 */
public class FileDescriptorAssetPathFetcher extends AssetPathFetcher<AssetFileDescriptor>
        implements DataFetcher2<AssetFileDescriptor> {

    public FileDescriptorAssetPathFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected AssetFileDescriptor loadResource(AssetManager assetManager, String path) throws IOException {
        // openFd works only for assets stored uncompressed in the APK; compressed ones throw
        // FileNotFoundException.
        return assetManager.openFd(path);
    }

    @Override
    protected void close(AssetFileDescriptor data) throws IOException {
        data.close();
    }

    @NonNull
    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }
}
