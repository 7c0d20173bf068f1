/*
 * Abstract base for components: the Initializer callback onAttachContext does nothing by default,
 * and every component reports itself as enabled unless a subclass overrides isEnabled.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 组件基类
 */
abstract public class BaseComponent extends BaseProcessor implements Initializer {

    /**
     * 绑定 AppConfig2 的回调
     *
     * @param app       context
     * @param appConfig {@link AppConfig2}
     */
    @Override
    public void onAttachContext(@NonNull Context app, @NonNull AppConfig2 appConfig) {

    }

    /**
     * 当前组件/渠道是否启用
     *
     * @return 当前组件/渠道是否启用
     */
    public boolean isEnabled() {
        return true;
    }
}
