package unnamed;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

/**
 * 主题应用接口
 */
public interface ThemeApplier {
    /**
     * 应用主题
     *
     * @param view         输入的视图
     * @param typedValueId 变量的resid
     * @param newTheme     换肤后的主题
     * @param skinAttrs    需要换肤的属性
     */
    void apply(@NonNull SkinTarget view,
               int typedValueId,
               @NonNull Resources.Theme newTheme,
               @Nullable SimpleArrayMap<String, Integer> skinAttrs);
}
