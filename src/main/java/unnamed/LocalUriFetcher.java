/*
 * Base fetcher that reads a content Uri through a ContentResolver. Subclasses supply openData and
 * closeData. loadData opens synchronously and reports through the callback, and cleanup closes
 * whatever loadData last opened.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher2<T> {
    private static final String TAG = "LocalUriFetcher";
    private final ContentResolver resolver;
    private final Uri uri;
    private T data;

    public LocalUriFetcher(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        try {
            // Kept in the field so that cleanup can close it later.
            data = openData(uri, resolver);
            callback.onDataReady(data);
        } catch (FileNotFoundException e) {
            // Level 3 is Log.DEBUG, so the stack trace is logged only when debug logging is
            // enabled for this tag.
            if (Log.isLoggable(TAG, 3)) {
                Log.d(TAG, "Failed to open Uri", e);
            }
            // Only FileNotFoundException becomes onLoadFailed; any other exception escapes
            // loadData.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // Stays null until openData has returned a value, and then there is nothing to close.
        if (data != null) {
            try {
                closeData(data);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    /**
     * Nothing to interrupt, because loadData completes synchronously.
     */
    @Override
    public void cancel() {
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    public abstract void closeData(T data) throws IOException;

    public abstract T openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;
}
