package unnamed;

import androidx.annotation.NonNull;

/**
 * 加载回调
 *
 * @param <C> 回调类型
 */
public interface LoadCallback<C> {
    /**
     * The loaded callback is passed in and must not be null.
     */
    void onLoaded(@NonNull LoadCallback2<C> callback);
}
