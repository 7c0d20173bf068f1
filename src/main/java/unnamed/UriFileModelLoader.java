/*
 * Resolves MediaStore content Uris to local Files for the image-loading pipeline. handles accepts
 * only MediaStore Uris, and buildLoadData keys the load by the Uri and pairs it with a
 * MediaStoreFileFetcher. The fetcher queries the content resolver for the DATA column and reports
 * either a File or a FileNotFoundException through the callback. The factory builds a new loader
 * on each build call, sharing only the Context, and no resources outlive a load, so cancel,
 * cleanup and teardown do nothing.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public final class UriFileModelLoader implements ModelLoader<Uri, File>
{
    private final Context context;

    public UriFileModelLoader(Context context)
    {
        this.context = context;
    }

    @Override
    public LoadData<File> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        // width, height and options are ignored, and the key is the Uri alone, so the same Uri
        // requested at different sizes maps to one key.
        return new LoadData<>(new ObjectKey(model), new MediaStoreFileFetcher(context, model));
    }

    @Override
    public boolean handles(@NonNull Uri model)
    {
        return MediaStoreUtil.isMediaStoreUri(model);
    }

    public static final class UriFileLoaderFactory implements ModelLoaderFactory<Uri, File> {
        private final Context context;

        public UriFileLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
            return new UriFileModelLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class MediaStoreFileFetcher implements DataFetcher2<File> {
        private static final String[] PROJECTION = new String[] {Media.DATA};
        private final Context context;
        private final Uri uri;

        public MediaStoreFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<File> getDataClass() {
            return File.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super File> callback) {
            // The query runs synchronously on the calling thread and asks only for the DATA
            // column. A null cursor leaves filePath null and ends in onLoadFailed.
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            String filePath = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Only the first row is read. getColumnIndexOrThrow throws if DATA is
                        // absent, and the finally block still closes the cursor before the
                        // exception propagates.
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
            // A missing row and an empty path string are both reported as a FileNotFoundException
            // naming the Uri.
            if (TextUtils.isEmpty(filePath)) {
                callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
            } else {
                callback.onDataReady(new File(filePath));
            }
        }
    }
}
