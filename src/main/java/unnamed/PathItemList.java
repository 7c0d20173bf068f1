/*
 * Collects draw items and applies them to a Path through PathUtils, in reverse insertion order.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathItemList {

    private final List<DrawItem> items = new ArrayList<>();

    public void add(DrawItem item) {
        items.add(item);
    }

    public void drawAll(Path path) {
        // 从后向前依次应用
        for (int i = items.size() - 1; i >= 0; i--) {
            PathUtils.apply(path, items.get(i));
        }
    }
}
