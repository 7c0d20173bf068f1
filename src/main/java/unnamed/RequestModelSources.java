package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.net.URL;

/**
 * The kinds of models a request can be loaded from.
 *
 * @param <T> the type returned by each load call.
 */
public interface RequestModelSources<T> {
    /**
     * Loads from the given model object.
     *
     * @param model A model representing the resource to be loaded.
     */
    @NonNull
    @CheckResult
    T loadModel(@Nullable Object model);

    /**
     * Loads from the given string.
     *
     * @param string Url to load.
     */
    @NonNull
    @CheckResult
    T load(@Nullable String string);

    /**
     * Loads from the given Bitmap.
     *
     * @param bitmap A Bitmap to use as the data for the request.
     */
    @NonNull
    @CheckResult
    T loadBitmap(@Nullable Bitmap bitmap);

    /**
     * Loads from the given Drawable.
     *
     * @param drawable A Drawable to use as the data for the request.
     */
    @NonNull
    @CheckResult
    T loadDrawable(@Nullable Drawable drawable);

    /**
     * Loads from the given {@link File}.
     *
     * @param file A file to use as the data for the request.
     */
    @NonNull
    @CheckResult
    T loadFile(@Nullable File file);

    /**
     * Loads from the given byte[].
     *
     * @param bytes A byte[] to use as the data for the request.
     */
    @NonNull
    @CheckResult
    T loadBytes(@Nullable byte[] bytes);

    /**
     * Loads from the given resource id.
     *
     * @param resourceId A Drawable or raw resource id.
     */
    @NonNull
    @CheckResult
    T loadResourceId(@Nullable @DrawableRes @RawRes Integer resourceId);

    /**
     * Loads from the given {@link Uri}.
     *
     * @param uri A Uri.
     */
    @NonNull
    @CheckResult
    T loadUri(@Nullable Uri uri);

    /**
     * Loads from the given {@link URL}.
     *
     * @deprecated Use {@link #load(String)} or {@link #loadUri(Uri)} instead.
     */
    @Deprecated
    @CheckResult
    T loadUrl(@Nullable URL url);
}
