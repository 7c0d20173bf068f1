/*
 * Creates debug-tool items in two steps: a subclass builds the item in buildItem, then createItem
 * attaches the setting it was built from, so subclasses need not set it themselves.
 */
package unnamed;

import com.talratra.guang.debugtools.model.IDebugModelItemSetting;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

/**
 * Debug 调试工具各个 Item 工厂
 */
public abstract class DebugItemFactory<T extends IDebugModelItemSetting> {

    public DebugModelItem createItem(T debugModelItemSetting) {
        DebugModelItem<T> debugModelItem = buildItem(debugModelItemSetting);
        debugModelItem.setIDebugModelItemSetting(debugModelItemSetting);
        return debugModelItem;
    }

    public abstract DebugModelItem<T> buildItem(T debugModelItemSetting);

}
