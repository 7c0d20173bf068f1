/*
 * Single-method callback that receives a CallbackPayload, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * 通用的接口回调
 */
public interface ResultCallback3 {
    void onResult(@Nullable CallbackPayload payload);
}
